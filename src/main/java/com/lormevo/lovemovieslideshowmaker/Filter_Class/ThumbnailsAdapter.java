/*
 * Binds each ThumbnailItem's bitmap into the ImageView from imf_filter_item, and on a tap passes
 * that item's filter to the ThumbnailCallback given at construction. The list is kept by
 * reference, so changes to it show up at the next bind or count.
 */
package com.lormevo.lovemovieslideshowmaker.Filter_Class;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lormevo.lovemovieslideshowmaker.R;

import java.util.List;

/**
 * Lists the filter thumbnails and reports the tapped thumbnail's filter through ThumbnailCallback.
 */
public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.ThumbnailsViewHolder> {
    private List<ThumbnailItem> dataSet;
    private ThumbnailCallback thumbnailCallback;

    public ThumbnailsAdapter(List<ThumbnailItem> dataSet, ThumbnailCallback thumbnailCallback) {
        this.dataSet = dataSet;
        this.thumbnailCallback = thumbnailCallback;
    }

    @Override
    public ThumbnailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imf_filter_item, parent, false);
        return new ThumbnailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbnailsViewHolder holder, int position) {
        try {
            // Declared final so that the click listener keeps the item bound now. A recycled
            // holder gets a new listener at its next bind, which replaces the old one.
            final ThumbnailItem thumbnailItem = dataSet.get(position);
            holder.thumbnail.setImageBitmap(thumbnailItem.image);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null callback, taps do nothing.
                    if (thumbnailCallback != null) {
                        thumbnailCallback.onThumbnailClick(thumbnailItem.filter);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return dataSet == null ? 0 : dataSet.size();
    }

    public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ThumbnailsViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.effectsviewimage_item);
        }
    }
}
