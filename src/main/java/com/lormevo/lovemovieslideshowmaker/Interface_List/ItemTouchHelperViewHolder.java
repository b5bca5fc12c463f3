/*
 * Callback pair that marks a row as selected and then clears it again.
 */
package com.lormevo.lovemovieslideshowmaker.Interface_List;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
