/*
 * RecyclerView adapter that shows LayerEffect bitmaps as thumbnails and reports taps by index to a
 * LayerCallback. onCreateViewHolder inflates imf_filter_item, and FilterHolder looks up its
 * ImageView. onBindViewHolder fades that view in, sets the bitmap after
 * GeneralUtils.generateCircularBitmap has processed it, and attaches a click listener. A tap
 * reaches the callback only when its position differs from the last one that fired.
 */
package com.lormevo.lovemovieslideshowmaker.Adpater_List;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lormevo.lovemovieslideshowmaker.AdapterClass.LayerEffect;
import com.lormevo.lovemovieslideshowmaker.Filter_Class.GeneralUtils;
import com.lormevo.lovemovieslideshowmaker.Filter_Class.LayerCallback;
import com.lormevo.lovemovieslideshowmaker.R;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.List;

public class FilterAdapterDrawable extends RecyclerView.Adapter<FilterAdapterDrawable.FilterHolder> {
    /**
     * Receives the adapter position of each accepted tap.
     */
    LayerCallback layerCallback;
    /**
     * The position of the last tap; a click fires only when its position differs from this value.
     */
    int lastPosition = -1;
    /**
     * Held by reference rather than copied, and getItemCount reads its size directly, so the
     * caller must notify the adapter after changing the list.
     */
    List<LayerEffect> layerEffectList;

    public FilterAdapterDrawable(List<LayerEffect> overlayThumb, LayerCallback layerCallback) {
        this.layerEffectList = overlayThumb;
        this.layerCallback = layerCallback;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imf_filter_item, parent, false);
        return new FilterHolder(view);
    }

    /**
     * The final position is captured in the listener, so a tap reports the index the row had when
     * it was last bound.
     */
    public void onBindViewHolder(final FilterHolder holder, final int position) {
        try {
            LayerEffect thumbnailItemLayFilter = this.layerEffectList.get(position);
            setAnimation(holder.imFilter, position);
            holder.imFilter.setImageBitmap(GeneralUtils.generateCircularBitmap(thumbnailItemLayFilter.getBitmap()));
            holder.imFilter.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Because the value starts at -1, the first tap on any row fires. For example,
                    // taps on rows 2, 2 and 5 call LayerClick(2) and then LayerClick(5) only.
                    if (FilterAdapterDrawable.this.lastPosition != position) {
                        FilterAdapterDrawable.this.layerCallback.LayerClick(position);
                        FilterAdapterDrawable.this.lastPosition = position;
                    }
                }
            });
        } catch (Exception mexe) {
            mexe.printStackTrace();
        }
    }

    /**
     * Fades the view in from fully transparent over 250 ms on every bind.
     */
    private void setAnimation(View viewToAnimate, int position) {
        try {
            // Alpha is forced to 0 first because a recycled view comes back fully opaque and would
            // not visibly fade in.
            ViewHelper.setAlpha(viewToAnimate, 0.0f);
            ViewPropertyAnimator.animate(viewToAnimate).alpha(1.0f).setDuration(250).start();
        } catch (Exception mexe) {
            mexe.printStackTrace();
        }
    }

    public int getItemCount() {
        return this.layerEffectList.size();
    }

    public class FilterHolder extends RecyclerView.ViewHolder {
        public ImageView imFilter;

        public FilterHolder(View itemView) {
            super(itemView);
            this.imFilter = (ImageView) itemView.findViewById(R.id.effectsviewimage_item);
        }
    }
}
