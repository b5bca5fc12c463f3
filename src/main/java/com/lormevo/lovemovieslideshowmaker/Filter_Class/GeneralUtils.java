package com.lormevo.lovemovieslideshowmaker.Filter_Class;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class GeneralUtils {

    /**
     * Crops the centre of the bitmap to a circle whose diameter is the smaller side. The result is
     * a new ARGB_8888 bitmap, transparent outside the circle. A null input gives null.
     */
    public static Bitmap generateCircularBitmap(Bitmap input) {
        if (input == null) {
            return null;
        }
        int diameter = Math.min(input.getWidth(), input.getHeight());
        if (diameter <= 0) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        BitmapShader shader = new BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(input.getWidth() - diameter) / 2f, -(input.getHeight() - diameter) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        float radius = diameter / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }
}
