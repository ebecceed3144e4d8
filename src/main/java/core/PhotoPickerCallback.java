/*
 * Handles the result of BlogCreateActivity's photo dialog through UploadCallback's onCancel.
 */
package core;

import com.dratatia.miratia.ui.BlogCreateActivity;

import app.core.UploadCallback;

/**
 * The "clear photo" choice of BlogCreateActivity's photo dialog (kind 0): the picked image is
 * dropped and the thumbnail shows its default drawable again.
 */
public final class PhotoPickerCallback implements UploadCallback {
    public final int kind;
    public final BlogCreateActivity activity;

    public PhotoPickerCallback(int kind, BlogCreateActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Both steps run on every onCancel, whatever kind was given, so the image is dropped even
        // if none was picked.
        activity.imagePath = null;
        activity.thumbnail.setImageDrawable(activity.thumbnail.getDefaultDrawable());
    }
}
