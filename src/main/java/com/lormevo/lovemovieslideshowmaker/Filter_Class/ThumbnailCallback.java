/*
 * Callback that delivers the photofilters Filter of a tapped thumbnail.
 */
package com.lormevo.lovemovieslideshowmaker.Filter_Class;

import com.zomato.photofilters.imageprocessors.Filter;

public interface ThumbnailCallback {
    void onThumbnailClick(Filter filter);
}
