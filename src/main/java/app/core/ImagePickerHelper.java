package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dratatia.miratia.MiratiaApplication;

import java.io.File;

public abstract class ImagePickerHelper {
    public static MiratiaApplication application;

    public static void pickFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 0);
    }

    public static void launchCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes into the shared temp file, and request code 1 tells this result apart
        // from gallery (0) and crop (2).
        Uri photoUri = getTempImageUri(activity, true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Every call points at the same pictures/temp.jpg, so only one capture can be in progress at a
     * time. Passing cleanup as true deletes the old file, so the camera writes into an empty
     * target.
     */
    public static Uri getTempImageUri(Activity activity, boolean cleanup) {
        File photosDir = activity.getExternalFilesDir("pictures");
        if (!photosDir.exists()) photosDir.mkdirs();
        File imageFile = new File(photosDir.getAbsolutePath() + "/temp.jpg");
        if (cleanup) imageFile.delete();
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile);
    }
}
