/*
 * Handles the two buttons of the crop screen: kind 0 cancels, and any other kind saves the
 * highlighted region. Saving copies the selected crop rectangle out of the activity's bitmap,
 * optionally masks it to a circle, and, when both output sizes are set, fits it to outputX by
 * outputY. It fits either by scaling and centre-cropping or by redrawing the source at fixed size.
 * The result is then either handed back inline in the result intent or passed to a CropSaveTask
 * run on a new thread behind a progress dialog. The activity's isSaving flag, selectedHighlight,
 * bitmap and output settings are read and written directly, so they must be set before a click.
 */
package app.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dratatia.miratia.crop.CropImage;

public final class CropClickListener implements View.OnClickListener {
    /**
     * Selects the action: 0 cancels with RESULT_CANCELED, any other value runs the save path.
     */
    public final int kind;
    public final CropImage activity;

    public CropClickListener(CropImage cropImage, int kind) {
        this.kind = kind;
        this.activity = cropImage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CropImage cropImage = this.activity;
                cropImage.setResult(Activity.RESULT_CANCELED);
                cropImage.finish();
                return;
            default:
                CropImage cropImage2 = this.activity;
                // isSaving is set before any work and is not cleared here, so repeated clicks
                // during a save do nothing. A missing highlight also makes the click a no-op.
                if (!cropImage2.isSaving) {
                    CropHighlight cropHighlightView = cropImage2.selectedHighlight;
                    if (cropHighlightView != null) {
                        cropImage2.isSaving = true;
                        RectF cropRectF = cropHighlightView.cropRect;
                        // Each edge of the float crop rectangle is truncated toward zero, so a
                        // rect from 10.7 to 110.2 becomes 10 to 110, 100 pixels wide.
                        Rect cropRect = new Rect((int) cropRectF.left, (int) cropRectF.top, (int) cropRectF.right, (int) cropRectF.bottom);
                        int width = cropRect.width();
                        int height = cropRect.height();
                        boolean circle = cropImage2.circleCrop;
                        // A circle crop needs an alpha channel for its transparent corners, so it
                        // uses ARGB_8888; a plain crop uses RGB_565, which has none.
                        Bitmap cropped = Bitmap.createBitmap(width, height, circle ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                        new Canvas(cropped).drawBitmap(cropImage2.bitmap, cropRect, new Rect(0, 0, width, height), (Paint) null);
                        if (circle) {
                            Canvas canvas = new Canvas(cropped);
                            Path path = new Path();
                            float diameter = width;
                            // The circle's diameter is the crop width and it is centred on the
                            // crop, so a 200x300 crop gets radius 100 centred at (100, 150).
                            path.addCircle(diameter / 2.0f, height / 2.0f, diameter / 2.0f, Path.Direction.CW);
                            // Clipping with DIFFERENCE limits drawing to outside the circle, so
                            // the CLEAR fill below makes only the corners transparent and leaves
                            // the circle's pixels untouched.
                            canvas.clipPath(path, Region.Op.DIFFERENCE);
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        }
                        int outputX = cropImage2.outputX;
                        Bitmap bitmap = cropped;
                        // Scaling to an output size only happens when both outputX and outputY are
                        // non-zero.
                        if (outputX != 0) {
                            int outputY = cropImage2.outputY;
                            bitmap = cropped;
                            if (outputY != 0) {
                                // shouldScale picks between resampling the crop to the target size
                                // and redrawing the source at native resolution into a fixed-size
                                // canvas.
                                if (cropImage2.shouldScale) {
                                    Matrix matrix = new Matrix();
                                    int targetWidth = cropImage2.outputX;
                                    int targetHeight = cropImage2.outputY;
                                    boolean scaleUpIfNeeded = cropImage2.scaleUpIfNeeded;
                                    int widthExcess = bitmap.getWidth() - targetWidth;
                                    int heightExcess = bitmap.getHeight() - targetHeight;
                                    // If the crop is smaller than the target and scaleUpIfNeeded is off,
                                    // the crop is centred on a blank target canvas rather than
                                    // enlarged.
                                    if (!scaleUpIfNeeded && (widthExcess < 0 || heightExcess < 0)) {
                                        cropped = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                                        Canvas targetCanvas = new Canvas(cropped);
                                        // Worked case: a 100x300 crop with a 200x200 target gives
                                        // excesses -100 and 100. The source is then
                                        // (0,50)-(100,250) and it lands at (50,0)-(150,200),
                                        // centred with blank margins left and right.
                                        int srcLeft = Math.max(0, widthExcess / 2);
                                        int srcTop = Math.max(0, heightExcess / 2);
                                        Rect srcRect = new Rect(srcLeft, srcTop, Math.min(targetWidth, bitmap.getWidth()) + srcLeft, Math.min(targetHeight, bitmap.getHeight()) + srcTop);
                                        int dstLeft = (targetWidth - srcRect.width()) / 2;
                                        int dstTop = (targetHeight - srcRect.height()) / 2;
                                        targetCanvas.drawBitmap(bitmap, srcRect, new Rect(dstLeft, dstTop, targetWidth - dstLeft, targetHeight - dstTop), (Paint) null);
                                    } else {
                                        // A crop with a wider aspect ratio than the target is
                                        // scaled to match the target height; otherwise it is
                                        // scaled to match the width. The other side then overhangs
                                        // and is trimmed below. For a 400x200 crop and a 100x100
                                        // target the scale is 0.5, giving 200x100.
                                        if ((float) bitmap.getWidth() / bitmap.getHeight() > (float) targetWidth / targetHeight) {
                                            float scale = (float) targetHeight / bitmap.getHeight();
                                            // A scale between 0.9 and 1.0 skips resampling; the
                                            // slightly larger bitmap is then only trimmed by the
                                            // centred crop that follows.
                                            if (scale >= 0.9f && scale <= 1.0f) {
                                                matrix = null;
                                            } else {
                                                matrix.setScale(scale, scale);
                                            }
                                        } else {
                                            float scale = (float) targetWidth / bitmap.getWidth();
                                            if (scale >= 0.9f && scale <= 1.0f) {
                                                matrix = null;
                                            } else {
                                                matrix.setScale(scale, scale);
                                            }
                                        }
                                        Bitmap scaled = matrix != null ? Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true) : bitmap;
                                        // Takes a targetWidth by targetHeight window centred on
                                        // the scaled image; in the 400x200 example the window
                                        // starts at x 50, y 0.
                                        cropped = Bitmap.createBitmap(scaled, Math.max(0, scaled.getWidth() - targetWidth) / 2, Math.max(0, scaled.getHeight() - targetHeight) / 2, targetWidth, targetHeight);
                                        if (scaled != bitmap) {
                                            scaled.recycle();
                                        }
                                    }
                                    // Whenever a new bitmap replaced the crop, the crop is
                                    // recycled so only the output stays in memory.
                                    if (bitmap != cropped) {
                                        bitmap.recycle();
                                        bitmap = cropped;
                                    } else {
                                        bitmap = cropped;
                                    }
                                } else {
                                    // Without scaling, the output is exactly outputX x outputY
                                    // pixels, drawn again from the source bitmap and not from the
                                    // crop.
                                    Bitmap output = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.RGB_565);
                                    Canvas outputCanvas = new Canvas(output);
                                    CropHighlight highlight = cropImage2.selectedHighlight;
                                    RectF highlightRectF = highlight.cropRect;
                                    Rect srcRect = new Rect((int) highlightRectF.left, (int) highlightRectF.top, (int) highlightRectF.right, (int) highlightRectF.bottom);
                                    Rect dstRect = new Rect(0, 0, cropImage2.outputX, cropImage2.outputY);
                                    // A positive inset shrinks the source to the output size
                                    // around its centre without scaling. A negative inset shrinks
                                    // the destination instead, so a smaller source is drawn at
                                    // native size, centred. A 300x300 crop into 200x200 gives
                                    // insetX 50, a 200x200 source and an untouched destination.
                                    int insetX = (srcRect.width() - dstRect.width()) / 2;
                                    int insetY = (srcRect.height() - dstRect.height()) / 2;
                                    srcRect.inset(Math.max(0, insetX), Math.max(0, insetY));
                                    dstRect.inset(Math.max(0, -insetX), Math.max(0, -insetY));
                                    outputCanvas.drawBitmap(cropImage2.bitmap, srcRect, dstRect, (Paint) null);
                                    // The intermediate crop is recycled once the redrawn output
                                    // replaces it.
                                    bitmap.recycle();
                                    bitmap = output;
                                }
                            }
                        }
                        Bundle extras = cropImage2.getIntent().getExtras();
                        // The bitmap is returned inline only when the launching intent has extras
                        // with either a "data" parcelable or return-data set to true; otherwise it
                        // is saved in the background.
                        if (extras == null || (extras.getParcelable("data") == null && !extras.getBoolean("return-data"))) {
                            CropSaveTask cropSaveTask = new CropSaveTask(4, cropImage2, bitmap, false);
                            Handler handler = cropImage2.handler;
                            ProgressDialog progressDialog = ProgressDialog.show(cropImage2, null, "Creating Thumbnail", true, false);
                            // Saving runs on a new thread; the worker receives the progress dialog
                            // and the activity's handler.
                            new Thread(new CropSaveWorker(cropImage2, cropSaveTask, progressDialog, handler)).start();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", bitmap);
                            // The bitmap itself is returned in the "data" extra.
                            cropImage2.setResult(Activity.RESULT_OK, new Intent().setAction("inline-data").putExtras(bundle));
                            cropImage2.finish();
                        }
                    }
                }
                return;
        }
    }
}
