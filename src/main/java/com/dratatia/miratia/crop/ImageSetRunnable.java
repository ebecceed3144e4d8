/*
 * Calls setImage on the held view with the held bitmap when run; both are fixed at construction.
 */
package com.dratatia.miratia.crop;

import android.graphics.Bitmap;

public final class ImageSetRunnable implements Runnable {
    public final ImageViewTouchBase view;
    public final Bitmap image;

    public ImageSetRunnable(ImageViewTouchBase view, Bitmap image) {
        this.view = view;
        this.image = image;
    }

    @Override
    public final void run() {
        view.setImage(image);
    }
}
