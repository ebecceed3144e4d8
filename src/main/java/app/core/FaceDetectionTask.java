/*
 * Searches a shrunken copy of cropImage's bitmap with Android's FaceDetector, storing the hits in
 * faces and faceCount along with scale, which maps them back to full size. It then posts
 * FaceCropRunnable to cropImage's handler, and that runnable reads these fields together with
 * matrix, a copy of the image view's matrix taken at construction.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.FaceDetector;

import com.dratatia.miratia.crop.CropImage;
import com.dratatia.miratia.crop.FaceCropRunnable;

/**
 * Looks for faces in the crop screen's bitmap (off the main thread), then posts FaceCropRunnable
 * to place a crop rectangle on each face, or a centred one.
 */
public final class FaceDetectionTask implements Runnable {
    public final CropImage cropImage;
    public final Matrix matrix;
    /**
     * Holds at most three results; findFaces fills the array from the start, and faceCount says
     * how many entries are valid.
     */
    public final FaceDetector.Face[] faces = new FaceDetector.Face[3];
    public int faceCount;
    // Bitmap pixels per pixel of the copy searched for faces.
    public float scale = 1f;

    public FaceDetectionTask(CropImage cropImage) {
        this.cropImage = cropImage;
        this.matrix = new Matrix(cropImage.imageView.getImageMatrix());
    }

    @Override
    public void run() {
        Bitmap bitmap = cropImage.bitmap;
        // FaceDetector needs RGB_565 and an even width; a copy at most 256 pixels wide is enough.
        if (bitmap.getWidth() > 256) {
            scale = bitmap.getWidth() / 256f;
        }
        // For example, a 1000x750 bitmap gives a scale of 3.90625, a width of 256 and a height of
        // 192; the & ~1 clears the low bit, so an odd width drops by one.
        int width = ((int) (bitmap.getWidth() / scale)) & ~1;
        int height = (int) (bitmap.getHeight() / scale);
        if (width > 0 && height > 0) {
            Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            new Canvas(small).drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
            faceCount = new FaceDetector(width, height, faces.length).findFaces(small, faces);
            small.recycle();
        }
        // The runnable is posted even when a zero size skipped the search, in which case faceCount
        // stays 0.
        cropImage.handler.post(new FaceCropRunnable(this));
    }
}
