// Stand-in for the photo filters library's ready-made filters; each is a few plain steps
// (brightness, contrast, saturation, tint) with values chosen for this stand-in.
package com.zomato.photofilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.Filter;

public class SampleFilters {

    private SampleFilters() {
    }

    /** Brighter and warmer, with a golden glow. */
    public static Filter getStarLitFilter() {
        return new Filter()
                .brightness(25)
                .contrast(1.15f)
                .tint(Color.rgb(255, 200, 110), 0.25f);
    }

    /** Faded colours washed in blue. */
    public static Filter getBlueMessFilter() {
        return new Filter()
                .saturation(0.5f)
                .tint(Color.rgb(40, 100, 200), 0.35f);
    }

    /** Strong contrast and vivid colours with a pink cast. */
    public static Filter getAweStruckVibeFilter() {
        return new Filter()
                .contrast(1.3f)
                .saturation(1.6f)
                .tint(Color.rgb(220, 40, 120), 0.18f);
    }

    /** Bright, lime-green tinted. */
    public static Filter getLimeStutterFilter() {
        return new Filter()
                .saturation(1.2f)
                .tint(Color.rgb(170, 230, 40), 0.3f)
                .brightness(10);
    }

    /** Dark, nearly grey, with a deep navy cast. */
    public static Filter getNightWhisperFilter() {
        return new Filter()
                .saturation(0.3f)
                .brightness(-45)
                .tint(Color.rgb(20, 30, 110), 0.3f)
                .contrast(1.1f);
    }
}
