/*
 * Shows FrameClass drawables as thumbnail cells from the selectframeadapter layout, fading each
 * one in over 250 ms every time it is bound. Tapping a cell passes its index, not the FrameClass,
 * to StickerfolderCallback.onStickerclick. The static lastPosition is shared across all instances
 * and is overwritten both when a cell binds and when one is tapped.
 */
package com.lormevo.lovemovieslideshowmaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lormevo.lovemovieslideshowmaker.AdapterClass.FrameClass;
import com.lormevo.lovemovieslideshowmaker.Filter_Class.StickerfolderCallback;
import com.lormevo.lovemovieslideshowmaker.R;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.List;

public class SelectFrameAdapter extends RecyclerView.Adapter<SelectFrameAdapter.MyViewHolder> {
    private Context mContext;


    private List<FrameClass> albumList;
    private static int lastPosition = -1;
    StickerfolderCallback stickerfolderCallback;





    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public ImageView image_frames;

        public MyViewHolder(View view) {
            super(view);
            image_frames = (ImageView) view.findViewById(R.id.imageotherframsset);
        }


    }


    /**
     * The callback runs later from onClick, outside the try in onBindViewHolder, so a null value
     * would throw at tap time.
     */
    public SelectFrameAdapter(Context mContext, List<FrameClass> albumList,StickerfolderCallback stickerfolderCallbac) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.stickerfolderCallback = stickerfolderCallbac;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selectframeadapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try
        {
            FrameClass album = albumList.get(position);
                       // Without an imageotherframsset view in the layout the cell is left blank
                       // and cannot be tapped.
                       if(holder.image_frames!=null) {

                         holder.image_frames.setImageDrawable(album.getDrawable());
                        // Called on each bind, including rebinding during scrolling, so recycled
                        // cells repeat the fade.
                        setAnimation(holder.image_frames, position);
                        holder.image_frames.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View view) {
                              stickerfolderCallback.onStickerclick(position);
                              lastPosition = position;
                          }
                     });

                }




        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
       }


    /**
     * Starting from alpha 0 makes the 250 ms fade visible even when the recycled view was fully
     * opaque; the last bound index is also stored in the shared lastPosition.
     */
    private void setAnimation(View viewToAnimate, int position) {
        try {

            ViewHelper.setAlpha(viewToAnimate, 0);
            ViewPropertyAnimator.animate(viewToAnimate).alpha(1).setDuration(250).start();
            lastPosition = position;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }


}
