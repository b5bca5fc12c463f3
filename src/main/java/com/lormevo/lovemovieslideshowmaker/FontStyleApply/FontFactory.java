/*
 * Static helpers that build Typeface objects from font files in the app's assets, reading each
 * file name from a string resource. Each of the four getters differs only in the resource id it
 * looks up.
 */
package com.lormevo.lovemovieslideshowmaker.FontStyleApply;

import android.content.Context;
import android.graphics.Typeface;

import com.lormevo.lovemovieslideshowmaker.R;

public class FontFactory {

    /**
     * Private so the class is used only through its static getters.
     */
    private FontFactory() {
    }


    /**
     * Every call creates a new Typeface from the asset named in the string resource; nothing is
     * cached.
     */
    public static Typeface getFontRegular(Context context) {
        return Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(R.string.FontNameRegular));
    }

    public static Typeface getFontBold(Context context) {
        return Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(R.string.FontNameBold));
    }

    public static Typeface getAlegreya_Black_Bold(Context context) {
        return Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(R.string.alegreya_black_Bold));
    }

    /**
     * Loads the typeface named by the alegreya_italic resource; StickerFolderAdapter applies it to
     * the folder labels.
     */
    public static Typeface getAlegreya_Black_Italic(Context context) {
        return Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(R.string.alegreya_italic));
    }



}
