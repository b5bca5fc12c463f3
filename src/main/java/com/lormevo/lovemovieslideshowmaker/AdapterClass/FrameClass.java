/*
 * Mutable holder for a single Drawable, which is null until setDrawable is called.
 */
package com.lormevo.lovemovieslideshowmaker.AdapterClass;

import android.graphics.drawable.Drawable;

public class FrameClass {

    Drawable drawable;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
