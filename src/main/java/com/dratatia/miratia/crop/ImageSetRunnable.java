package com.dratatia.miratia.crop;

import app.core.LoadingBinding;

/**
 * Sets the image when run, so the call can be posted as a Runnable.
 */
public final class ImageSetRunnable implements Runnable {
    public final ImageViewTouchBase view;
    public final LoadingBinding image;

    public ImageSetRunnable(ImageViewTouchBase view, LoadingBinding image) {
        this.view = view;
        this.image = image;
    }

    @Override
    public final void run() {
        view.setImage(image);
    }
}
