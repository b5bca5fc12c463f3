package com.lormevo.lovemovieslideshowmaker.StickerResize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.lormevo.lovemovieslideshowmaker.Activity_List.Photo_Editor;
import com.lormevo.lovemovieslideshowmaker.R;

/**
 * A full-size overlay view that draws one sticker bitmap through a Matrix (translate and uniform
 * scale only). In edit mode it draws a frame, a delete handle at the frame's top-left corner and a
 * resize handle at its bottom-right corner. Touches outside the sticker and its handles are not
 * consumed, so they reach the views below.
 */
public class StickerView_Resize extends View {
    private static final int MODE_NONE = 0, MODE_MOVE = 1, MODE_RESIZE = 2;

    private Context mContext;
    private Bitmap mBitmap, mMultiplyBitmap, mDeleteBitmap, mResizeBitmap;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mMultiplyPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OperationListener mOperationListener;
    private boolean mInEdit, mPlaced, mMultiplyDirty = true;
    private int mOpacity = 255, mBlend = 0, mMode = MODE_NONE;
    private float mLastX, mLastY, mLastDistance, mMinSize;

    public interface OperationListener {
        void onDeleteClick();
        void onEdit(StickerView_Resize stickerViewResize);
        void onTop(StickerView_Resize stickerViewResize);
    }

    public StickerView_Resize(Context context) {
        super(context);
        mContext = context;
        float density = context.getResources().getDisplayMetrics().density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(Math.max(1f, 1.5f * density));
        mFramePaint.setColor(Color.WHITE);
        mMultiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        try {
            mDeleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_delete);
            mResizeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_resize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Twice the handle size, so a tap between the handles still grabs a shrunken sticker.
        mMinSize = Math.max(32 * density, 2 * (mDeleteBitmap != null ? mDeleteBitmap.getWidth() : 48));
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mPlaced = false;
        mMultiplyDirty = true;
        placeIfNeeded();
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        mOperationListener = operationListener;
    }

    public void setInEdit(boolean isInEdit) {
        mInEdit = isInEdit;
        if (isInEdit) {
            try {
                if (Photo_Editor.SeecBarVisibility != null) {
                    // A running hide animation would set the panel GONE when it ends, so stop it.
                    Photo_Editor.SeecBarVisibility.animate().cancel();
                    Photo_Editor.SeecBarVisibility.setVisibility(View.VISIBLE);
                    Photo_Editor.SeecBarVisibility.setAlpha(1f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        invalidate();
    }

    public boolean getInEdit() {
        return mInEdit;
    }

    /** Paint alpha of the sticker, 0..255. */
    public void setOpacity(int alpha) {
        mOpacity = Math.max(0, Math.min(255, alpha));
        mMultiplyDirty = true;
        invalidate();
    }

    /** Blend amount from the seek bar, 0..100; 0 draws the sticker unchanged. */
    public void setBlander(int value) {
        mBlend = Math.max(0, Math.min(100, value));
        mMultiplyDirty = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeIfNeeded();
    }

    /**
     * The first time both the bitmap and a size are known, the sticker is centred in the view at
     * scale min(1, W / (2w), H / (2h)), so a large sticker starts at most half the view's size.
     */
    private void placeIfNeeded() {
        if (mPlaced || mBitmap == null || getWidth() <= 0 || getHeight() <= 0) return;
        float scale = Math.min(1f, Math.min(getWidth() / (2f * mBitmap.getWidth()), getHeight() / (2f * mBitmap.getHeight())));
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f, (getHeight() - mBitmap.getHeight() * scale) / 2f);
        mPlaced = true;
    }

    private RectF getStickerRect() {
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (mBitmap == null) return;
            placeIfNeeded();
            // Blend effect: the sticker is drawn normally with its alpha reduced by the fraction
            // blend/100, plus a second pass with PorterDuff.Mode.MULTIPLY whose strength is that
            // same fraction, so at 100 it is fully multiplied into the photo below (a software-drawn
            // parent draws the photo and this view onto one canvas, which is how the editor saves).
            // Android's MULTIPLY also multiplies alpha and would clear the photo wherever the
            // sticker is transparent, so the multiply pass uses an opaque copy: white with the
            // sticker drawn on it at the pass's alpha (white leaves the photo unchanged).
            float fraction = mBlend / 100f;
            mPaint.setAlpha(Math.round(mOpacity * (1f - fraction)));
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
            if (mBlend > 0) {
                if (mMultiplyDirty || mMultiplyBitmap == null) buildMultiplyBitmap(Math.round(mOpacity * fraction));
                canvas.drawBitmap(mMultiplyBitmap, mMatrix, mMultiplyPaint);
            }
            if (mInEdit) {
                RectF rect = getStickerRect();
                canvas.drawRect(rect, mFramePaint);
                drawHandle(canvas, mDeleteBitmap, rect.left, rect.top);
                drawHandle(canvas, mResizeBitmap, rect.right, rect.bottom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildMultiplyBitmap(int alpha) {
        mMultiplyBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mMultiplyBitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(alpha);
        new Canvas(mMultiplyBitmap).drawBitmap(mBitmap, 0, 0, paint);
        mMultiplyDirty = false;
    }

    private void drawHandle(Canvas canvas, Bitmap handle, float cx, float cy) {
        if (handle != null) canvas.drawBitmap(handle, cx - handle.getWidth() / 2f, cy - handle.getHeight() / 2f, null);
    }

    /** True when (x, y) is inside the handle's square centred on (cx, cy). */
    private boolean onHandle(Bitmap handle, float cx, float cy, float x, float y) {
        float half = (handle != null ? Math.max(handle.getWidth(), handle.getHeight()) : 48) / 2f;
        return Math.abs(x - cx) <= half && Math.abs(y - cy) <= half;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) return false;
        placeIfNeeded();
        float x = event.getX(), y = event.getY();
        RectF rect = getStickerRect();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mInEdit && onHandle(mDeleteBitmap, rect.left, rect.top, x, y)) {
                    mMode = MODE_NONE;
                    if (mOperationListener != null) mOperationListener.onDeleteClick();
                    return true;
                }
                if (mInEdit && onHandle(mResizeBitmap, rect.right, rect.bottom, x, y)) {
                    mMode = MODE_RESIZE;
                    mLastDistance = (float) Math.hypot(x - rect.centerX(), y - rect.centerY());
                    return true;
                }
                if (rect.contains(x, y)) {
                    if (mOperationListener != null) mOperationListener.onEdit(this);
                    if (mOperationListener != null) mOperationListener.onTop(this);
                    mMode = MODE_MOVE;
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                    return true;
                }
                mMode = MODE_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_MOVE) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                } else if (mMode == MODE_RESIZE) {
                    float distance = (float) Math.hypot(x - rect.centerX(), y - rect.centerY());
                    if (mLastDistance > 0 && distance > 0) {
                        float ratio = distance / mLastDistance;
                        float smallSide = Math.min(rect.width(), rect.height());
                        // Keep the sticker's smaller side at least mMinSize (no shrinking below it).
                        if (smallSide * ratio < mMinSize && smallSide > 0) ratio = Math.min(1f, mMinSize / smallSide);
                        mMatrix.postScale(ratio, ratio, rect.centerX(), rect.centerY());
                        invalidate();
                    }
                    mLastDistance = distance;
                }
                return mMode != MODE_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = mMode != MODE_NONE;
                mMode = MODE_NONE;
                return handled;
        }
        return mMode != MODE_NONE;
    }
}
