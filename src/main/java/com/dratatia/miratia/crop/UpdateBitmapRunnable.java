package com.dratatia.miratia.crop;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

import app.core.ActivityRef;

/**
 * Runnable which updates the current bitmap displayed for CropImage.
 *
 * Call this task's latch's await() method to ensure that the displayed
 * bitmap was successfully updated.
 */
public final class UpdateBitmapRunnable implements Runnable {
    public final ActivityRef holder;
    public final Bitmap bitmap;
    public final CountDownLatch latch;

    public UpdateBitmapRunnable(ActivityRef holder, Bitmap bitmap, CountDownLatch latch) {
        this.holder = holder;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public final void run() {
        CropImage cropImage = (CropImage) holder.activity;
        // Swaps only to a different non-null bitmap; a null bitmap keeps the current image.
        if (cropImage.bitmap != bitmap && bitmap != null) {
            ImageViewTouchBase imageView = cropImage.imageView;
            imageView.setImage(bitmap);
            cropImage.bitmap = bitmap;
        }
        // Recentres only when not zoomed.
        if (cropImage.imageView.getScale() == 1.f) {
            cropImage.imageView.center();
        }

        // Counts down whether or not the bitmap changed, so await() returns once this runs.
        latch.countDown();
    }
}
