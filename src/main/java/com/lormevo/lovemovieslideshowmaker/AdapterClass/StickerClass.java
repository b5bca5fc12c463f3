/*
 * Holds one Drawable, null until setDrawable runs; it has the same shape as FrameClass and
 * StickerImage.
 */
package com.lormevo.lovemovieslideshowmaker.AdapterClass;

import android.graphics.drawable.Drawable;

public class StickerClass {
    Drawable drawable;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
