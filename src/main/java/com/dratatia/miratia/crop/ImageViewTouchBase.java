/*
 * Displays a bitmap through two matrices: a base matrix that fits it to the view, rebuilt by
 * setImage, and a supplementary matrix that zoomTo and postTranslate change. Every change
 * recomputes the display matrix as base followed by supp and applies it. A setImage call made
 * before the first layout is held until onLayout.
 */
package com.dratatia.miratia.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a bitmap fitted to the view (base matrix) under the user's zoom and pan (supp matrix).
 */
public class ImageViewTouchBase extends AppCompatImageView {
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    public Bitmap bitmap;
    // A setImage that came before the first layout, run once the view has a size.
    private Runnable pendingSet;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with whatever matrix setImageMatrix is given.
        setScaleType(ScaleType.MATRIX);
    }

    public void setImage(Bitmap bitmap) {
        // Before the first layout the view has no size to fit against; only the latest such call
        // is kept.
        if (getWidth() <= 0) {
            pendingSet = new ImageSetRunnable(this, bitmap);
            return;
        }
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        baseMatrix.reset();
        // A new image also drops any user zoom and pan.
        suppMatrix.reset();
        if (bitmap != null) {
            // Fits the whole bitmap in the view, enlarging small ones at most 3 times.
            float scale = Math.min(3f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
            // Example: a 360x480 bitmap in a 1080x1920 view gives min(3, 3, 4) = 3, then an offset
            // of (0, 240) centres it.
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        }
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Runnable r = pendingSet;
        if (r != null) {
            // Cleared before running, so a call that defers again because it still sees no width
            // is not wiped.
            pendingSet = null;
            r.run();
        }
    }

    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        // The same instance is returned and overwritten by every call; keep a copy to hold on to
        // it.
        return displayMatrix;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Reads the supp matrix only, so 1 means no user zoom whatever the base fit is.
        return values[Matrix.MSCALE_X];
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        float maxZoom = 1f;
        if (bitmap != null) {
            // Example: a 4000x3000 bitmap in a 1000x1500 view caps the zoom at 4*max(4, 2) = 16.
            maxZoom = Math.max(1f, 4f * Math.max((float) bitmap.getWidth() / getWidth(), (float) bitmap.getHeight() / getHeight()));
        }
        // The factor is relative to the current scale because postScale multiplies; center then
        // closes any gap the zoom opened.
        float delta = Math.min(scale, maxZoom) / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center();
    }

    public void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /** Centres the image on each axis where it is smaller than the view, else closes gaps at its edges. */
    public void center() {
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        postTranslate(centerDelta(rect.left, rect.right, getWidth()), centerDelta(rect.top, rect.bottom, getHeight()));
    }

    private static float centerDelta(float start, float end, int size) {
        if (end - start < size) {
            // Example: content 600 wide starting at 100 in a 1000 view moves by 100 to span 200 to
            // 800; content 1200 wide from -300 moves by 100 so its right edge meets 1000.
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0f;
    }
}
