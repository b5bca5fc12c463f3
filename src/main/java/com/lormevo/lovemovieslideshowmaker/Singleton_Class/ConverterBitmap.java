/*
 * Converts images between Uri, resource, Drawable and Bitmap forms through one eagerly created
 * instance. Uri input is decoded from the stream the content resolver opens, and the sized variant
 * then stretches that result. A drawable backed by a bitmap returns that bitmap, while any other
 * drawable is painted onto a new canvas of its intrinsic size.
 */
package com.lormevo.lovemovieslideshowmaker.Singleton_Class;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.InputStream;

/**
 * Turns a Uri, a drawable resource or a Drawable into a Bitmap. Each method returns null when
 * there is no picture to decode.
 */
public class ConverterBitmap {
    private static ConverterBitmap ourInstance = new ConverterBitmap();

    public static ConverterBitmap getInstance() {
        if (ourInstance == null) {
            ourInstance = new ConverterBitmap();
        }
        return ourInstance;
    }

    private ConverterBitmap() {
    }

    public Bitmap UriToBitmap(Context mContext, Uri uri) {
        Bitmap bitmap = null;
        try {
            // Works for both file and content Uris. If opening the stream throws, the error is
            // printed and null is returned; an undecodable stream makes decodeStream return null.
            InputStream inputStream = mContext.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The picture is stretched to exactly width x height, so every frame of a slideshow has the
     * same size.
     */
    public Bitmap UriToBitmaps(Context mContext, Uri uri, int width, int height) {
        Bitmap bitmap = UriToBitmap(mContext, uri);
        if (bitmap == null) {
            return null;
        }
        // Passing true asks for bilinear filtering, which smooths both shrinking and enlarging;
        // width and height must be positive.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public Drawable ConvertResorceToDrawable(Context mContext, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        return new BitmapDrawable(mContext.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    public Bitmap DrawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy, so drawing on it also changes the
            // drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a plain colour, report -1, so no bitmap size
        // can be chosen and null is returned.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the whole bitmap so that draw fills it; otherwise a drawable draws
        // into whatever bounds it already has.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
