/*
 * Shows the chosen images as a reorderable grid, followed by one "add picture" cell while fewer
 * than maxNum images are held. Image cells load their file through Glide and show an overlay
 * layout; the trailing cell shows icon_addpic with that overlay hidden. Touching a cell's drag
 * handle asks the OnStartDragListener to start a drag, and the ItemTouchHelperAdapter callback
 * onItemMove then swaps entries in imgPaths, reports the new order to the
 * OnCustomerListChangedListener and animates the move. Taps on the image or its view icon go to
 * the optional OnImgClickListener with the holder and the bound position.
 */
package com.lormevo.lovemovieslideshowmaker.adapter;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.ImagePath;
import com.lormevo.lovemovieslideshowmaker.Interface_List.ItemTouchHelperAdapter;
import com.lormevo.lovemovieslideshowmaker.Interface_List.OnCustomerListChangedListener;
import com.lormevo.lovemovieslideshowmaker.Interface_List.OnStartDragListener;
import com.lormevo.lovemovieslideshowmaker.R;
import com.lormevo.lovemovieslideshowmaker.event.OnImgClickListener;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class GridSelectedAdapter extends RecyclerView.Adapter<GridSelectedAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list object; onItemMove and updateReceiptsList change it in place, so the
     * caller sees every reorder and replacement.
     */
    List<ImagePath> imgPaths;
    private Context mContext;
    /**
     * Caps the cell count; setMaxNum does not notify the RecyclerView, so a new cap shows only
     * after a notify call.
     */
    int maxNum;
    private OnStartDragListener mDragStartListener;
    private OnCustomerListChangedListener mListChangedListener;
    private OnImgClickListener onImgClickListener;

    public OnImgClickListener getOnImgClickListener() {
        return onImgClickListener;
    }

    public void setOnImgClickListener(OnImgClickListener onImgClickListener) {
        this.onImgClickListener = onImgClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        ImageView imgSelected;
        ImageView ViewimageIcon,DragandDrop;
        RelativeLayout LayoutVisibility;


        public ViewHolder(View itemView) {
            super(itemView);
            imgSelected = (ImageView) itemView.findViewById(R.id.img_selected);
            ViewimageIcon = (ImageView) itemView.findViewById(R.id.ViewimageIcon);
            DragandDrop = (ImageView) itemView.findViewById(R.id.DragandDrop);
            LayoutVisibility = (RelativeLayout) itemView.findViewById(R.id.LayoutVisibility);

        }

    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * The inflater is built once from the given context and reused for every cell.
     */
    public GridSelectedAdapter(Context context, List<ImagePath> imgPaths, int maxNum,OnStartDragListener dragLlistener, OnCustomerListChangedListener listChangedListener) {
        this.imgPaths = imgPaths;
        this.mContext = context;
        this.maxNum = maxNum;
        inflater = LayoutInflater.from(mContext);
        mDragStartListener = dragLlistener;
        mListChangedListener = listChangedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_selected, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {
            // With maxNum 5 and 3 images there are 4 cells: positions 0 to 2 show images and 3 is
            // the add cell. With 5 images there are 5 cells and no add cell; with 7, only the
            // first 5 are shown.
            if (position < imgPaths.size()) {
                Glide.with(mContext).load(new File(imgPaths.get(position).getPathImage())).into(holder.imgSelected);
                holder.imgSelected.buildDrawingCache();
                holder.LayoutVisibility.setVisibility(View.VISIBLE);
            } else if (position == imgPaths.size()) {
                // trailing "add picture" cell
                Glide.with(mContext).load(R.drawable.icon_addpic).into(holder.imgSelected);
                holder.LayoutVisibility.setVisibility(View.GONE);

            }
            // Dragging begins on touch-down of the handle, without waiting for a long press.
            holder.DragandDrop.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) ==
                            MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(holder);
                    }
                    // Returning false leaves the touch unconsumed, so the view's other touch
                    // handling still runs.
                    return false;
                }
            });
            // On the add cell position equals imgPaths.size(), so the listener must tell that case
            // apart from a real image.
            holder.imgSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImgClickListener != null) {
                        onImgClickListener.onClick(holder, position);
                    }
                }
            });

            holder.ViewimageIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImgClickListener != null) {
                        onImgClickListener.onClick(holder, position);
                    }
                }
            });
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        try {
            // Exchanging two entries equals a move when the indexes are adjacent. An index outside
            // imgPaths, such as that of the add cell, makes swap throw, and then neither the
            // listener nor notifyItemMoved runs, so list and view stay as they were.
            Collections.swap(imgPaths, fromPosition, toPosition);
            // The listener gets the reordered list before the view animates the move.
            mListChangedListener.onNoteListChanged(imgPaths);
            notifyItemMoved(fromPosition, toPosition);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Clears and refills the shared list in place; newlist must be a different object, because
     * clearing imgPaths first would empty newlist too and leave no items.
     */
    public void updateReceiptsList(List<ImagePath> newlist) {
        imgPaths.clear();
        imgPaths.addAll(newlist);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the image count while under the cap, otherwise exactly maxNum; e.g. maxNum
        // 5: 0 images give 1 cell (just the add cell), 4 give 5, 5 or more give 5.
        return imgPaths.size() < maxNum ? imgPaths.size() + 1 : maxNum;
    }
}
