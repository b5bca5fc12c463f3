package com.lormevo.lovemovieslideshowmaker.AdapterClass;

import android.graphics.Bitmap;

/**
 * Wraps one bitmap; despite the accessor names getAnInt and setAnInt, the value is a Bitmap.
 */
public class LayerEffect {
    Bitmap bitmap;

    public Bitmap getAnInt() {
        return bitmap;
    }

    public void setAnInt(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
