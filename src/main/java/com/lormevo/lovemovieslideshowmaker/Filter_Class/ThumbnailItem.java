/*
 * Pairs a photofilters Filter, which starts as a new empty Filter, with a preview bitmap that
 * starts as null.
 */
package com.lormevo.lovemovieslideshowmaker.Filter_Class;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Filter filter = new Filter();
    public Bitmap image = null;
}
