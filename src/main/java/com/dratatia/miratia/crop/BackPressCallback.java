package com.dratatia.miratia.crop;

import androidx.activity.OnBackPressedCallback;

/**
 * Executes when the user presses the device's back button while
 * CropImage Activity is displayed.
 *
 * When the image is zoomed in, this Callback task will reset the zoom.
 * Otherwise, the Activity will finish.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final CropImage cropImage;

    public BackPressCallback(CropImage cropImage) {
        super(true);
        this.cropImage = cropImage;
    }

    @Override
    public final void handleOnBackPressed() {
        CropImageView imageView = cropImage.imageView;
        // With no image view, or at scale 1 or below, back finishes the activity instead.
        if (imageView != null && imageView.getScale() > 1) {
            final float scale_ = 1.f;
            // Resets to scale 1 around the view's center, e.g. (540, 960) for a 1080×1920 view.
            imageView.zoomTo(scale_, imageView.getWidth() / 2.f, imageView.getHeight() / 2.f);
        } else {
            cropImage.finish();
        }
    }
}
