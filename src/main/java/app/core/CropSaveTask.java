/*
 * Cuts the selected region out of the crop screen's full bitmap, writes it and the given thumbnail
 * bitmap as JPEG files under random names, and records either the names or a cancel as the
 * screen's result.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;

import com.dratatia.miratia.crop.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Kind 4: writes the crop into filesDir, the picture (the highlighted part of the source bitmap)
 * and the thumbnail (the output-sized bitmap), and sets their file names ("picture",
 * "thumbnail", plus the caller's "slot") as the crop screen's result.
 */
public final class CropSaveTask implements Runnable {
    public final int kind;
    public final CropImage cropImage;
    public final Bitmap bitmap;
    // False when the thumbnail bitmap is not needed after saving and is recycled.
    public final boolean keepBitmap;

    public CropSaveTask(int kind, CropImage cropImage, Bitmap bitmap, boolean keepBitmap) {
        this.kind = kind;
        this.cropImage = cropImage;
        this.bitmap = bitmap;
        this.keepBitmap = keepBitmap;
    }

    @Override
    public void run() {
        CropImage activity = cropImage;
        RectF crop = activity.selectedHighlight.cropRect;
        // The crop's float edges are truncated to whole pixels, so the region can be up to a pixel
        // smaller than the highlight.
        Bitmap picture = Bitmap.createBitmap(activity.bitmap, (int) crop.left, (int) crop.top, (int) crop.width(), (int) crop.height());
        // Random names keep repeated crops from overwriting earlier files.
        String pictureName = UUID.randomUUID() + ".jpg";
        String thumbnailName = UUID.randomUUID() + ".jpg";
        // The thumbnail is written only if the picture succeeded. On failure the result is cancel,
        // and a file already written stays in filesDir.
        boolean saved = write(picture, pictureName) && write(bitmap, thumbnailName);
        // createBitmap may return the source itself when the crop covers the whole bitmap; this
        // check keeps the screen's own bitmap from being recycled in that case.
        if (picture != activity.bitmap) {
            picture.recycle();
        }
        if (!keepBitmap) {
            bitmap.recycle();
        }
        if (!saved) {
            activity.setResult(Activity.RESULT_CANCELED);
            return;
        }
        Intent result = new Intent().putExtra("picture", pictureName).putExtra("thumbnail", thumbnailName);
        Bundle extras = activity.getIntent().getExtras();
        // The slot is passed through only when the caller supplied one, so the caller gets back
        // the slot it asked with.
        if (extras != null && extras.containsKey("slot")) {
            result.putExtra("slot", extras.getInt("slot"));
        }
        activity.setResult(Activity.RESULT_OK, result);
    }

    private boolean write(Bitmap image, String name) {
        try (FileOutputStream out = new FileOutputStream(new File(cropImage.getFilesDir(), name))) {
            // The JPEG is written at quality 90 of 100. compress returns false when encoding
            // fails, which counts as a failed save just like an IOException.
            return image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
