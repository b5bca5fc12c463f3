/*
 * Binds a list of MusicPath entries as 100×100 center-cropped thumbnails loaded by Glide from each
 * entry's path, with the selected cell highlighted in the primary color. As in FrameAdapter, the
 * selection is a static selected_pos set by the constructor and shared across instances. The click
 * listeners are attached in onBindViewHolder, not in the holder, so every bind replaces them with
 * ones that capture that bind's position. A tap moves the highlight and then reports the MusicPath
 * and its index to the CustomItemClickListener.
 */
package com.lormevo.lovemovieslideshowmaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.MusicPath;
import com.lormevo.lovemovieslideshowmaker.Interface_List.CustomItemClickListener;
import com.lormevo.lovemovieslideshowmaker.R;

import java.util.List;

public class FrameAdapterPortrait extends RecyclerView.Adapter<FrameAdapterPortrait.MyViewHolder> {
    private Context mContext;
    private boolean[] favorites;
    private List<MusicPath> albumList;
    int lastPosition = -1;
    /**
     * Shared by all instances; a value matching no bound position, such as -1, highlights nothing.
     */
    public static int selected_pos;
    private CustomItemClickListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public ImageView image_frames;
        public RelativeLayout SelectedBackId;

        public MyViewHolder(View view) {
            super(view);
            image_frames = (ImageView) view.findViewById(R.id.backgroundThumb);
            SelectedBackId=(RelativeLayout)view.findViewById(R.id.SelectedBackId);

        }
       }

    /**
     * preList is called on every tap from onClick, which runs outside the try in onBindViewHolder,
     * so it must not be null.
     */
    public FrameAdapterPortrait(int selected_pos1, Context mContext, List<MusicPath> albumList, CustomItemClickListener preList) {
        selected_pos=selected_pos1;
        this.mContext = mContext;
        this.albumList = albumList;
        this.listener = preList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.backgroundframeportraitadapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try
        {
            MusicPath album = albumList.get(position);
         // override(100, 100) has Glide decode the image at thumbnail size, and centerCrop fills
         // that square, trimming the longer side.
         Glide.with(mContext).load(album.getPath()).override(100, 100).centerCrop().into(holder.image_frames);

          holder.SelectedBackId.setBackgroundColor(selected_pos == position? mContext.getResources().getColor(R.color.colorPrimary):mContext.getResources().getColor(R.color.transparent));


            holder.SelectedBackId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured when this cell was last bound; RecyclerView
                    // binds with indexes from zero up, so this test passes for every bound cell.
                    if (position != RecyclerView.NO_POSITION) {

                        // Refresh the previous selection before overwriting it so its highlight is
                        // cleared, then refresh the new one; e.g. selection 0, tap cell 3: cells 0
                        // and 3 rebind, and the listener gets albumList.get(3) with index 3.
                        notifyItemChanged(selected_pos);
                        selected_pos = position;
                        notifyItemChanged(selected_pos);
                        listener.onItemClick(v, albumList.get(position), position);

                    }
                }

            });


            // The thumbnail gets the same handler so a tap on the picture also selects and reports
            // the entry.
            holder.image_frames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != RecyclerView.NO_POSITION) {

                        notifyItemChanged(selected_pos);
                        selected_pos = position;
                        notifyItemChanged(selected_pos);
                        listener.onItemClick(v, albumList.get(position), position);
                    }

                }

            });
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
       }



    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
