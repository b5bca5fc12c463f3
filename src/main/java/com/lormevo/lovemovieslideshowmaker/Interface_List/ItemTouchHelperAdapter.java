/*
 * Callback for moving an item between positions or removing it by position.
 */
package com.lormevo.lovemovieslideshowmaker.Interface_List;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
