/*
 * Acts on a photo source choice: with the needed permission it starts the gallery pick or camera
 * at once, and without it asks for that permission; choice 2 hands over to the callback. The
 * dialog closes after every choice.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import core.PermissionUtils;

/**
 * The choices of ImagePickerHelper.showImageSourceDialog: 0 picks from the gallery, 1 takes a
 * photo, 2 (shown only with a callback) clears the photo. A missing permission is requested with
 * the codes EditProfileActivity answers: 3/4 for the public photo (allowCrop), 5/6 for a private
 * slot.
 */
public final class PhotoActionListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final boolean allowCrop;
    public final boolean allowClear;
    /**
     * May be null; only choice 2 reads it, and that choice does nothing without one.
     */
    public final UploadCallback callback;

    public PhotoActionListener(Activity activity, boolean allowCrop, boolean allowClear, UploadCallback callback) {
        this.activity = activity;
        this.allowCrop = allowCrop;
        this.allowClear = allowClear;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                if (PermissionUtils.hasStoragePermission(activity)) {
                    ImagePickerHelper.pickFromGallery(activity);
                } else {
                    // For example, the public photo (allowCrop true) asks for storage permission
                    // with code 3 and a private slot with 5; the pick itself does not happen in
                    // this click.
                    ActivityCompat.requestPermissions(activity, new String[]{PermissionUtils.storagePermission}, allowCrop ? 3 : 5);
                }
                break;
            case 1:
                if (PermissionUtils.hasCameraPermission(activity)) {
                    ImagePickerHelper.launchCamera(activity);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{PermissionUtils.cameraPermission}, allowCrop ? 4 : 6);
                }
                break;
            case 2:
                if (callback != null) {
                    callback.onCancel();
                }
                break;
        }
        // Runs for every which, an unknown one included, after any action above.
        dialog.dismiss();
    }
}
