/*
 * Receives the index of a tapped layer thumbnail from FilterAdapterDrawable.
 */
package com.lormevo.lovemovieslideshowmaker.Filter_Class;

public interface LayerCallback {
    void LayerClick(int i);
}
