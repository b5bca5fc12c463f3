/*
 * Static helpers that turn string resources into typefaces. Each string resource holds the asset
 * path of a font file, and each method passes that path to Typeface.createFromAsset with the
 * context's AssetManager. No state is kept between calls.
 */
package com.raldetia.scrollgalleryview;

import android.content.Context;
import android.graphics.Typeface;

public class FontFactoryShow {

    /**
     * Private constructor, so the class is only used through its static methods.
     */
    private FontFactoryShow() {
    }

    /**
     * Each call builds a new Typeface from assets; nothing is cached.
     */
    public static Typeface getFontRegular(Context context) {
        return Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(R.string.FontNameRegular));
    }

    /**
     * Same lookup as the regular font, but the asset path comes from FontNameBold.
     */
    public static Typeface getFontBold(Context context) {
        return Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(R.string.FontNameBold));
    }

    public static Typeface getAlegreya_Black_Bold(Context context) {
        return Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(R.string.alegreya_black_Bold));
    }

    public static Typeface getAlegreya_Black_Italic(Context context) {
        // The asset path comes from the alegreya_italic resource.
        return Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(R.string.alegreya_italic));
    }
}
