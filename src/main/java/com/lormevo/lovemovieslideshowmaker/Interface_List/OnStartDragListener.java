package com.lormevo.lovemovieslideshowmaker.Interface_List;

import android.support.v7.widget.RecyclerView;

/**
 * Lets a holder ask its owner to begin a drag, typically through an ItemTouchHelper.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
