/*
 * Reads the files in the Video folder under the public storage directory named by Save_Path and
 * sorts them newest first by last-modified time. It shows them in a vertical list through the
 * inner CreationAdapter. The list is filled once in onCreate, before the adapter is attached, and
 * the adapter reads creationList directly. Files saved later therefore appear only when this
 * screen is created again.
 */
package com.lormevo.lovemovieslideshowmaker.Activity_List;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevo.lovemovieslideshowmaker.FontStyleApply.FontFactory;
import com.lormevo.lovemovieslideshowmaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the photos and videos saved in <Save_Path>/Video, newest first.
 */
public class My_Creation extends AppCompatActivity {
    private Context mContext = this;
    RecyclerView CreationRV;
    TextView headerTV;
    List<File> creationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            headerTV = (TextView) findViewById(R.id._headerTV);
            headerTV.setTypeface(FontFactory.getAlegreya_Black_Bold(mContext));
            // listFiles gives null when the folder is missing or unreadable; the list then stays
            // empty and the screen shows no rows.
            File[] files = new File(Environment.getExternalStoragePublicDirectory(getString(R.string.Save_Path)), "Video").listFiles();
            if (files != null) {
                creationList.addAll(Arrays.asList(files));
            }
            Collections.sort(creationList, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // The arguments are swapped so that larger timestamps sort first; Long.compare
                    // avoids the overflow that subtracting two longs and casting could cause.
                    return Long.compare(o2.lastModified(), o1.lastModified());
                }
            });
            CreationRV = (RecyclerView) findViewById(R.id.CreationRV);
            CreationRV.setLayoutManager(new LinearLayoutManager(mContext));
            CreationRV.setAdapter(new CreationAdapter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner, not static, class, so it reads the activity's creationList and mContext directly.
     */
    class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView CreationImage;
            TextView CreationName;

            MyViewHolder(View view) {
                super(view);
                CreationImage = (ImageView) view.findViewById(R.id.CreationImage);
                CreationName = (TextView) view.findViewById(R.id.CreationName);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_creation, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            File file = creationList.get(position);
            holder.CreationName.setText(file.getName());
            holder.CreationName.setTypeface(FontFactory.getFontRegular(mContext));
            // Only pictures get a preview; a video row shows its name alone.
            if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg")) {
                holder.CreationImage.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(file).into(holder.CreationImage);
            } else {
                // GONE frees the image's space for a name-only row. Holders are recycled, so both
                // branches set the visibility; otherwise a video row could keep a picture row's
                // preview.
                holder.CreationImage.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return creationList.size();
        }
    }
}
