package com.lormevo.lovemovieslideshowmaker.Filter_Class;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects filter thumbnails and turns each one into a small filtered preview.
 */
public class ThumbnailsManager {
    private static final int THUMB_SIZE_DP = 64;
    private static List<ThumbnailItem> mThumbs = new ArrayList<>();

    public static void clearThumbs() {
        mThumbs = new ArrayList<>();
    }

    public static void addThumb(ThumbnailItem thumbnailItem) {
        mThumbs.add(thumbnailItem);
    }

    /**
     * Replaces each item's image with a square thumbnail of about 64dp, with the item's own filter
     * applied. Every item gets its own copy, so items that share one source bitmap do not affect
     * each other and the source is never changed. Returns a new list, in the order added.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        List<ThumbnailItem> processed = new ArrayList<>();
        int size = THUMB_SIZE_DP;
        try {
            size = (int) (THUMB_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (ThumbnailItem item : mThumbs) {
            try {
                if (item.image != null) {
                    Bitmap thumb = makeThumb(item.image, size);
                    if (item.filter != null) {
                        Bitmap filtered = item.filter.processFilter(thumb);
                        if (filtered != null) {
                            thumb = filtered;
                        }
                    }
                    item.image = thumb;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            processed.add(item);
        }
        return processed;
    }

    /**
     * Centre-crops the source to a square and draws it into a new mutable size x size bitmap.
     */
    private static Bitmap makeThumb(Bitmap source, int size) {
        int side = Math.min(source.getWidth(), source.getHeight());
        int left = (source.getWidth() - side) / 2;
        int top = (source.getHeight() - side) / 2;
        Bitmap thumb = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumb);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, new Rect(left, top, left + side, top + side), new Rect(0, 0, size, size), paint);
        return thumb;
    }
}
