// Stand-in for the photo filters library's Filter: a list of plain colour steps applied pixel by
// pixel in Java. A new Filter has no steps and leaves the picture unchanged.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class Filter {

    // One colour step; works on r, g, b in place (values 0..255, clamped after each step).
    private interface Step {
        void apply(float[] rgb);
    }

    private final List<Step> steps = new ArrayList<>();

    public Filter() {
    }

    /** Adds offset (-255..255) to each colour channel. */
    public Filter brightness(final int offset) {
        steps.add(rgb -> {
            for (int i = 0; i < 3; i++) {
                rgb[i] += offset;
            }
        });
        return this;
    }

    /** Scales each channel's distance from mid grey: 1 keeps, above 1 strengthens contrast. */
    public Filter contrast(final float factor) {
        steps.add(rgb -> {
            for (int i = 0; i < 3; i++) {
                rgb[i] = (rgb[i] - 128f) * factor + 128f;
            }
        });
        return this;
    }

    /** Scales each channel's distance from the pixel's grey: 0 is grey, 1 keeps, above 1 richer. */
    public Filter saturation(final float factor) {
        steps.add(rgb -> {
            float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
            for (int i = 0; i < 3; i++) {
                rgb[i] = grey + (rgb[i] - grey) * factor;
            }
        });
        return this;
    }

    /** Moves each pixel toward color by amount (0 keeps, 1 is fully that colour). */
    public Filter tint(int color, final float amount) {
        final float[] target = {Color.red(color), Color.green(color), Color.blue(color)};
        steps.add(rgb -> {
            for (int i = 0; i < 3; i++) {
                rgb[i] += (target[i] - rgb[i]) * amount;
            }
        });
        return this;
    }

    /** Returns a new mutable ARGB_8888 bitmap of the same size; alpha is kept, the input is untouched. */
    public Bitmap processFilter(Bitmap input) {
        int width = input.getWidth();
        int height = input.getHeight();
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);

        if (!steps.isEmpty()) {
            float[] rgb = new float[3];
            for (int p = 0; p < pixels.length; p++) {
                int c = pixels[p];
                rgb[0] = Color.red(c);
                rgb[1] = Color.green(c);
                rgb[2] = Color.blue(c);
                for (Step step : steps) {
                    step.apply(rgb);
                    clamp(rgb);
                }
                pixels[p] = Color.argb(Color.alpha(c), Math.round(rgb[0]), Math.round(rgb[1]), Math.round(rgb[2]));
            }
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    private static void clamp(float[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] = Math.max(0f, Math.min(255f, rgb[i]));
        }
    }
}
