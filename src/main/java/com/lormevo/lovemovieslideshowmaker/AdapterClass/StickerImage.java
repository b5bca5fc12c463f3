/*
 * Holds one Drawable, null until set; StickerClickback passes an instance of it to its listener.
 */
package com.lormevo.lovemovieslideshowmaker.AdapterClass;

import android.graphics.drawable.Drawable;

public class StickerImage {

    Drawable drawable;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
