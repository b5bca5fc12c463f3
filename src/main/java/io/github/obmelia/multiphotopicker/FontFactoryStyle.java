package io.github.obmelia.multiphotopicker;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Static font loaders; the private constructor keeps the class from being instantiated.
 */
public class FontFactoryStyle {

    private FontFactoryStyle() {
    }

    /**
     * Each call builds a new Typeface from assets, because the local is always null here and
     * nothing is cached.
     */
    public static Typeface getFontRegular(Context context) {
        Typeface typefaceRegular = null;
        if (typefaceRegular == null) {
            // The resource string is the asset path, relative to the assets root; a missing file
            // makes createFromAsset throw.
            typefaceRegular = Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(R.string.FontNameRegular));
        }
        return typefaceRegular;
    }

    public static Typeface getFontBold(Context context) {
        Typeface typefaceBold = null;
        if (typefaceBold == null) {
            typefaceBold = Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(R.string.FontNameBold));
        }
        return typefaceBold;
    }

    /**
     * Loads the font named by the alegreya_black_Bold string.
     */
    public static Typeface getAlegreya_Black_Bold(Context context) {
        Typeface typefaceAlegreya_Black_Bold = null;
        if (typefaceAlegreya_Black_Bold == null) {
            typefaceAlegreya_Black_Bold = Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(R.string.alegreya_black_Bold));
        }
        return typefaceAlegreya_Black_Bold;
    }

    /**
     * Loads the font named by the alegreya_italic string, despite the Black_Italic method name.
     */
    public static Typeface getAlegreya_Black_Italic(Context context) {
        Typeface typefaceAlegreya_Black_Italic = null;
        if (typefaceAlegreya_Black_Italic == null) {
            typefaceAlegreya_Black_Italic = Typeface.createFromAsset(context.getResources().getAssets(), context.getResources().getString(R.string.alegreya_italic));
        }
        return typefaceAlegreya_Black_Italic;
    }
}
