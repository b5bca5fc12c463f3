/*
 * RecyclerView adapter that lists sticker folders, each as a thumbnail plus a fixed text label,
 * and reports taps by position to a StickerfolderCallback. onCreateViewHolder inflates
 * stickeradapter, and FilterHolder looks up the image and label views. onBindViewHolder fills both
 * views, fades the image in and wires both to the same tap handler. The image and the label share
 * one lastPosition, so once a folder has fired, tapping either of its views does nothing.
 */
package com.lormevo.lovemovieslideshowmaker.Adpater_List;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevo.lovemovieslideshowmaker.AdapterClass.LayerEffect;
import com.lormevo.lovemovieslideshowmaker.Filter_Class.StickerfolderCallback;
import com.lormevo.lovemovieslideshowmaker.FontStyleApply.FontFactory;
import com.lormevo.lovemovieslideshowmaker.R;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.List;

public class StickerFolderAdapter extends RecyclerView.Adapter<StickerFolderAdapter.FilterHolder> {
    /**
     * Used only to load the label typeface on each bind.
     */
    Context mContext;
    /**
     * Last position that reached the callback; -1 lets the first tap on any row through, and the
     * value is never reset.
     */
    int lastPosition = -1;
    List<LayerEffect> layerEffectList;
    StickerfolderCallback layerCallback;
    /**
     * Labels are picked by adapter position, so the order of layerEffectList must match this
     * array, which has five entries.
     */
    String []arrayname={"Birthday Sticker","Love Sticker","Flower Sticker","Emoji Sticker","Smileface Sticker"};
    public StickerFolderAdapter(Context context, List<LayerEffect> overlayThumb, StickerfolderCallback layerCallback) {
        this.mContext = context;
        this.layerEffectList = overlayThumb;
        this.layerCallback = layerCallback;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickeradapter, parent, false);
        return new FilterHolder(view);
    }

    public void onBindViewHolder(final FilterHolder holder, final int position) {
        try {
            // Bind is only called for positions below getItemCount, so this check matters only if
            // the list shrinks without a notify call.
            if (this.layerEffectList.size() > 0) {
                LayerEffect thumbnailItemLayFilter = this.layerEffectList.get(position);
                // Either view is null if the inflated layout lacks its id, so each step checks for
                // that before use.
                if (holder.imFilter != null) {
                    setAnimation(holder.imFilter, position);
                    holder.imFilter.setImageBitmap(thumbnailItemLayFilter.getBitmap());
                }
                if (holder.StickerChoicename != null){
                    holder.StickerChoicename.setText(arrayname[position]);
                    // FontFactory builds a new Typeface on every call, so each bind loads the font
                    // asset again.
                    holder.StickerChoicename.setTypeface(FontFactory.getAlegreya_Black_Italic(mContext));
                }
                if (holder.imFilter != null) {
                    holder.imFilter.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // For example, tapping row 1's image, then row 1's label, then row 3
                            // fires onStickerclick(1) and onStickerclick(3) only.
                            if (StickerFolderAdapter.this.lastPosition != position) {
                                StickerFolderAdapter.this.layerCallback.onStickerclick(position);
                                StickerFolderAdapter.this.lastPosition = position;
                            }
                        }
                    });
                }
                if (holder.StickerChoicename != null) {
                    holder.StickerChoicename.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (StickerFolderAdapter.this.lastPosition != position) {
                                StickerFolderAdapter.this.layerCallback.onStickerclick(position);
                                StickerFolderAdapter.this.lastPosition = position;
                            }
                        }
                    });
                }
            }
        } catch (Exception mexe) {
            mexe.printStackTrace();
        }
    }

    /**
     * Fades the view in over 250 ms on every bind.
     */
    private void setAnimation(View viewToAnimate, int position) {
        try {
            // Alpha is reset to 0 so that recycled views also fade in.
            ViewHelper.setAlpha(viewToAnimate, 0.0f);
            ViewPropertyAnimator.animate(viewToAnimate).alpha(1.0f).setDuration(250).start();
        } catch (Exception mexe) {
            mexe.printStackTrace();
        }
    }

    public int getItemCount() {
        return this.layerEffectList.size();
    }

    /**
     * Like FilterAdapterDrawable's holder, but it also finds the label TextView.
     */
    public class FilterHolder extends RecyclerView.ViewHolder {
        public ImageView imFilter;
        TextView StickerChoicename;

        public FilterHolder(View itemView) {
            super(itemView);
            this.imFilter = (ImageView) itemView.findViewById(R.id.effectsviewimage_item);
            this.StickerChoicename=(TextView)itemView.findViewById(R.id.StickerChoicename);
        }
    }
}
