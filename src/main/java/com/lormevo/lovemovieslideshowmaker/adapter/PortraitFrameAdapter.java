/*
 * Lists FrameClass drawables as tappable thumbnails, each faded in from transparent over 250 ms
 * whenever it is bound. A tap reports only the item's index to
 * StickerfolderCallback.onStickerclick, so the caller looks up the frame itself. lastPosition is
 * static and thus shared by every instance; both binding and tapping write it, so it holds
 * whichever index was touched most recently.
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

public class PortraitFrameAdapter extends RecyclerView.Adapter<PortraitFrameAdapter.MyViewHolder> {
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
     * The callback is invoked from onClick, outside the try in onBindViewHolder, so it must be
     * non-null.
     */
    public PortraitFrameAdapter(Context mContext, List<FrameClass> albumList,StickerfolderCallback stickerfolderCallbac) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.stickerfolderCallback = stickerfolderCallbac;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.portraitframeadapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try
        {
            FrameClass album = albumList.get(position);
                       // If the inflated layout has no imageotherframsset view, the cell gets
                       // neither an image nor a click handler.
                       if(holder.image_frames!=null) {

                         holder.image_frames.setImageDrawable(album.getDrawable());
                        // The fade runs on every bind, so cells that scroll back into view and are
                        // re-bound fade in again.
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
     * Alpha is forced to 0 before animating so the fade always starts from fully transparent, even
     * on a recycled view left at 1; the nineoldandroids helpers perform the property animation.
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
