/*
 * Callback that receives the full ImagePath list after the list changes.
 */
package com.lormevo.lovemovieslideshowmaker.Interface_List;

import com.lormevo.lovemovieslideshowmaker.AdapterClass.ImagePath;

import java.util.List;

public interface OnCustomerListChangedListener {
    void onNoteListChanged(List<ImagePath> images);
}
