/*
 * Displays StickerImage drawables in card cells, fading each in over 250 ms as it is bound, and
 * hands the tapped StickerImage object itself to StickerClickback.onStickerClick. Unlike the frame
 * adapters in this package, an exception during binding is rethrown wrapped in a RuntimeException
 * rather than printed.
 */
package com.lormevo.lovemovieslideshowmaker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lormevo.lovemovieslideshowmaker.AdapterClass.StickerImage;
import com.lormevo.lovemovieslideshowmaker.Filter_Class.StickerClickback;
import com.lormevo.lovemovieslideshowmaker.R;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.List;

public class StickerListdapter extends RecyclerView.Adapter<StickerListdapter.MyViewHolder> {
    StickerClickback stickerClickbackd;

    private Context mContext;
    private List<StickerImage> cardList;
    /**
     * Per instance, not static, and updated with the index of each cell as it binds.
     */
    int lastPosition = -1;



    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image_sticker;
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            image_sticker = (ImageView) view.findViewById(R.id.stickeImage);
            cardView=(CardView)view.findViewById(R.id.card_viewSticker);

        }


    }



    /**
     * cardList is kept as the caller's list object, and stickerClickback is called on each tap, so
     * it must not be null.
     */
    public StickerListdapter(Context mContext, List<StickerImage> cardList, StickerClickback stickerClickback) {
        this.mContext = mContext;
        this.cardList = cardList;
        this.stickerClickbackd = stickerClickback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stickerimage_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

      try {
          // An empty list leaves the cell untouched: no image, animation or click handler.
          if (cardList.size() > 0)
          {
              // The fade is started before the new drawable is set, so the image appears from
              // alpha 0 instead of flashing in fully opaque.
              setAnimation(holder.image_sticker, position);

              Drawable drawableID = cardList.get(position).getDrawable();

              holder.image_sticker.setImageDrawable(drawableID);
              holder.image_sticker.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      // The sticker is read from cardList when the tap happens, so if the list
                      // changed after this bind without a notify call, whatever sits at that index
                      // then is sent.
                      stickerClickbackd.onStickerClick(cardList.get(position));
                  }
              });
          }
      }
        catch (Exception ex) {
          // Wrapping and rethrowing sends a bind failure, such as an index past the list, up
          // through the RecyclerView layout pass instead of leaving a half-bound cell.
          throw new RuntimeException(ex);
    }}


        /**
         * Resets alpha to 0 and animates to 1 over 250 ms with the nineoldandroids helpers; an
         * animation failure is only printed, so it does not go through the rethrow in
         * onBindViewHolder.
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
        public int getItemCount () {
        return cardList.size();
    }

    }
