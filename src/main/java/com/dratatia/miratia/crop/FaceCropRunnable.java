/*
 * Places the crop highlights on the crop view after face detection. When the detection found
 * faces, each face gets a square highlight centered on its scaled midpoint, shrunk about that
 * center until it fits inside the bitmap. With no faces it adds one centered rectangle sized from
 * the bitmap and from the requested output aspect. Each highlight is set up with the detection's
 * matrix, the bitmap bounds and the crop's circle flag and aspect lock, then added to the view.
 * When the view holds exactly one highlight, that one is selected and focused.
 */
package com.dratatia.miratia.crop;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import app.core.CropHighlight;
import app.core.FaceDetectionTask;

/**
 * Displays a cropping rectangle for each face found in the source bitmap,
 * or a centered default one when no face was found.
 */
public final class FaceCropRunnable implements Runnable {
    public final FaceDetectionTask detection;

    public FaceCropRunnable(FaceDetectionTask detection) {
        this.detection = detection;
    }

    @Override
    public final void run() {
        var cropImage = detection.cropImage;
        // Set before the highlights are made, and true only for two or more faces.
        boolean faces_detected = (detection.faceCount > 1);
        cropImage.multipleFaces = faces_detected;

        if (detection.faceCount > 0) {
            for (int i = 0; i < detection.faceCount; i++) {
                FaceDetector.Face face = detection.faces[i];
                PointF midPoint = new PointF();
                // The eye distance is scaled and truncated before doubling, so for example
                // eyesDistance 20.6 at scale 2 gives 41, and r is 82.
                int r = ((int) (face.eyesDistance() * detection.scale)) * 2;
                face.getMidPoint(midPoint);
                // The detected midpoint is scaled by the same factor as the eye distance, into
                // bitmap coordinates.
                midPoint.x *= detection.scale;
                midPoint.y *= detection.scale;
                var handle = new CropHighlight(cropImage.imageView);
                int bitmapWidth = cropImage.bitmap.getWidth();
                int bitmapHeight = cropImage.bitmap.getHeight();
                Rect imageRect = new Rect(0, 0, bitmapWidth, bitmapHeight);

                // The face center is truncated to whole pixels
                float centerX = (int) midPoint.x;
                float centerY = (int) midPoint.y;
                RectF jank = new RectF(centerX, centerY, centerX, centerY);
                // A negative inset grows the point into a square of side 2r around the face
                // center.
                jank.inset(-r, -r);
                if (jank.left < 0) {
                    // A positive inset shrinks all sides equally, which keeps the square and its
                    // center; for example center (50,100) with r 82 starts with left -32 and top
                    // 18 and becomes the square from 0,50 to 100,150.
                    jank.inset(-jank.left, -jank.left);
                }
                if (jank.top < 0) {
                    jank.inset(-jank.top, -jank.top);
                }
                if (jank.right > imageRect.right) {
                    // Each check uses the edges left by the checks before it, so an overhang on
                    // the right or bottom shrinks the square further by the excess.
                    jank.inset(jank.right - imageRect.right, jank.right - imageRect.right);
                }
                if (jank.bottom > imageRect.bottom) {
                    jank.inset(jank.bottom - imageRect.bottom, jank.bottom - imageRect.bottom);
                }
                // The aspect ratio is locked only when both outputX and outputY are nonzero.
                handle.setup(detection.matrix, imageRect, jank,
                        cropImage.circleCrop, (cropImage.outputX != 0 && cropImage.outputY != 0));
                cropImage.imageView.highlights.add(handle);
                cropImage.imageView.invalidate();
            }
        } else {
            var cropRect = new CropHighlight(cropImage.imageView);
            int bitmapWidth = cropImage.bitmap.getWidth();
            int bitmapHeight = cropImage.bitmap.getHeight();
            Rect imageRect = new Rect(0, 0, bitmapWidth, bitmapHeight);

            // Make the default size about 4/5 of the width or height
            int cropWidth = Math.min(bitmapWidth, bitmapHeight) * 4 / 5;
            @SuppressWarnings("SuspiciousNameCombination") int cropHeight = cropWidth;

            if (cropImage.outputX != 0 && cropImage.outputY != 0) {
                // With outputX 200 and outputY 100 the height becomes 480 times 100 over 200,
                // which is 240; when outputY is the larger or equal one, the width is reduced
                // instead.
                if (cropImage.outputX > cropImage.outputY) {
                    cropHeight = cropWidth * cropImage.outputY / cropImage.outputX;
                } else {
                    cropWidth = cropHeight * cropImage.outputX / cropImage.outputY;
                }
            }

            // Centers the rectangle: for the 1000 by 600 example with a 480 by 240 crop, left is
            // 260 and top is 180.
            int left_ = (bitmapWidth - cropWidth) / 2;
            int top_ = (bitmapHeight - cropHeight) / 2;
            RectF jank = new RectF(left_, top_, left_ + cropWidth, top_ + cropHeight);
            cropRect.setup(detection.matrix, imageRect, jank,
                    cropImage.circleCrop, (cropImage.outputX != 0 && cropImage.outputY != 0));
            cropImage.imageView.highlights.add(cropRect);
            cropImage.imageView.invalidate();
        }
        cropImage.imageView.invalidate();

        // The count covers every highlight in the view; with two or more, none is selected here.
        if (cropImage.imageView.highlights.size() == 1) {
            cropImage.selectedHighlight = cropImage.imageView.highlights.get(0);
            cropImage.selectedHighlight.focused = true;
        }
    }
}
