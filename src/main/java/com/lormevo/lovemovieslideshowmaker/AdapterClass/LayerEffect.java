package com.lormevo.lovemovieslideshowmaker.AdapterClass;

import android.graphics.Bitmap;

/**
 * Wraps one bitmap, such as a layer or sticker folder thumbnail.
 */
public class LayerEffect {
    Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
