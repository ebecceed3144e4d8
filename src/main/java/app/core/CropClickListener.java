package app.core;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

/**
 * The kind value picks the action: 0 cancels the crop, any other value saves it.
 */
public final class CropClickListener implements View.OnClickListener {
    public final int kind;
    public final CropImage activity;

    public CropClickListener(CropImage cropImage, int i) {
        this.kind = i;
        this.activity = cropImage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CropImage cropImage = this.activity;
                // Result code 0 is RESULT_CANCELED.
                cropImage.setResult(0);
                cropImage.finish();
                return;
            default:
                CropImage cropImage2 = this.activity;
                // isSaving guards against a second tap starting a second save; nothing happens if
                // no crop highlight exists yet.
                if (!cropImage2.isSaving) {
                    CropHighlight cropHighlightView = cropImage2.selectedHighlight;
                    if (cropHighlightView != null) {
                        cropImage2.isSaving = true;
                        RectF rectF = cropHighlightView.cropRect;
                        Rect rect = new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
                        int width = rect.width();
                        int height = rect.height();
                        boolean circle = cropImage2.circleCrop;
                        // A circle crop needs ARGB_8888 because its corners must be transparent;
                        // RGB_565 has no alpha channel.
                        Bitmap createBitmap = Bitmap.createBitmap(width, height, circle ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                        new Canvas(createBitmap).drawBitmap(cropImage2.bitmap, rect, new Rect(0, 0, width, height), (Paint) null);
                        if (circle) {
                            Canvas canvas = new Canvas(createBitmap);
                            Path path = new Path();
                            float f = width;
                            path.addCircle(f / 2.0f, height / 2.0f, f / 2.0f, Path.Direction.CW);
                            // DIFFERENCE clips to everything outside the circle, and the CLEAR
                            // draw then erases only those corners.
                            canvas.clipPath(path, Region.Op.DIFFERENCE);
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        }
                        int outputX = cropImage2.aspectX;
                        Bitmap bitmap = createBitmap;
                        // Scaling to an output size only happens when both aspectX and aspectY are
                        // non-zero.
                        if (outputX != 0) {
                            int outputY = cropImage2.aspectY;
                            bitmap = createBitmap;
                            if (outputY != 0) {
                                if (cropImage2.shouldScale) {
                                    Matrix matrix = new Matrix();
                                    int targetWidth = cropImage2.aspectX;
                                    int targetHeight = cropImage2.aspectY;
                                    boolean fitInside = cropImage2.fitInside;
                                    int width2 = bitmap.getWidth() - targetWidth;
                                    int height2 = bitmap.getHeight() - targetHeight;
                                    // If the crop is smaller than the target and fitInside is off,
                                    // the crop is centred on a blank target canvas rather than
                                    // enlarged.
                                    if (!fitInside && (width2 < 0 || height2 < 0)) {
                                        createBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                                        Canvas canvas2 = new Canvas(createBitmap);
                                        // Example: with a 100x80 crop and a 200x200 target, the
                                        // differences are negative, so the source offset is 0 and
                                        // the destination inset is 50x60.
                                        int max = Math.max(0, width2 / 2);
                                        int max2 = Math.max(0, height2 / 2);
                                        Rect rect2 = new Rect(max, max2, Math.min(targetWidth, bitmap.getWidth()) + max, Math.min(targetHeight, bitmap.getHeight()) + max2);
                                        int width3 = (targetWidth - rect2.width()) / 2;
                                        int height3 = (targetHeight - rect2.height()) / 2;
                                        canvas2.drawBitmap(bitmap, rect2, new Rect(width3, height3, targetWidth - width3, targetHeight - height3), (Paint) null);
                                    } else {
                                        // Scales by whichever dimension leaves the other one at
                                        // least as large as the target, so the centred crop below
                                        // fills the target completely.
                                        if ((float) bitmap.getWidth() / bitmap.getHeight() > (float) targetWidth / targetHeight) {
                                            float height4 = (float) targetHeight / bitmap.getHeight();
                                            // A scale between 0.9 and 1.0 is skipped, and the
                                            // oversized bitmap is just cropped.
                                            if (height4 >= 0.9f && height4 <= 1.0f) {
                                                matrix = null;
                                            } else {
                                                matrix.setScale(height4, height4);
                                            }
                                        } else {
                                            float width4 = (float) targetWidth / bitmap.getWidth();
                                            if (width4 >= 0.9f && width4 <= 1.0f) {
                                                matrix = null;
                                            } else {
                                                matrix.setScale(width4, width4);
                                            }
                                        }
                                        Bitmap createBitmap2 = matrix != null ? Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true) : bitmap;
                                        // Takes a centred targetWidth x targetHeight window from
                                        // the scaled bitmap.
                                        createBitmap = Bitmap.createBitmap(createBitmap2, Math.max(0, createBitmap2.getWidth() - targetWidth) / 2, Math.max(0, createBitmap2.getHeight() - targetHeight) / 2, targetWidth, targetHeight);
                                        // Recycles the intermediate scaled bitmap, but only if it
                                        // is a new object and not the source crop.
                                        if (createBitmap2 != bitmap) {
                                            createBitmap2.recycle();
                                        }
                                    }
                                    if (bitmap != createBitmap) {
                                        bitmap.recycle();
                                        bitmap = createBitmap;
                                    } else {
                                        bitmap = createBitmap;
                                    }
                                } else {
                                    // Without scaling, the output is exactly aspectX x aspectY
                                    // pixels, drawn again from the source bitmap and not from the
                                    // crop.
                                    Bitmap createBitmap3 = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.RGB_565);
                                    Canvas canvas3 = new Canvas(createBitmap3);
                                    CropHighlight cropHighlightView2 = cropImage2.selectedHighlight;
                                    RectF rectF2 = cropHighlightView2.cropRect;
                                    Rect rect3 = new Rect((int) rectF2.left, (int) rectF2.top, (int) rectF2.right, (int) rectF2.bottom);
                                    Rect rect4 = new Rect(0, 0, cropImage2.aspectX, cropImage2.aspectY);
                                    // A positive difference trims the source rect, and a negative
                                    // one insets the destination, so both are centred at a 1:1
                                    // scale.
                                    int width5 = (rect3.width() - rect4.width()) / 2;
                                    int height5 = (rect3.height() - rect4.height()) / 2;
                                    rect3.inset(Math.max(0, width5), Math.max(0, height5));
                                    rect4.inset(Math.max(0, -width5), Math.max(0, -height5));
                                    canvas3.drawBitmap(cropImage2.bitmap, rect3, rect4, (Paint) null);
                                    bitmap.recycle();
                                    bitmap = createBitmap3;
                                }
                            }
                        }
                        Bundle extras = cropImage2.getIntent().getExtras();
                        // With no "data" parcel and no "return-data" flag, the bitmap is saved on
                        // a worker thread behind a non-cancelable progress dialog.
                        if (extras == null || (extras.getParcelable("data") == null && !extras.getBoolean("return-data"))) {
                            CropSaveTask cropSaveTask = new CropSaveTask(4, cropImage2, bitmap, false);
                            Handler handler = cropImage2.handler;
                            ProgressDialog progressDialog = ProgressDialog.show(cropImage2, null, "Creating Thumbnail", true, false);
                            new Thread(new CropSaveWorker(cropImage2, cropSaveTask, progressDialog, handler)).start();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("data", bitmap);
                            // Result code -1 is RESULT_OK; the bitmap itself is returned in the
                            // "data" extra.
                            cropImage2.setResult(-1, new Intent().setAction("inline-data").putExtras(bundle));
                            cropImage2.finish();
                        }
                    }
                }
                return;
        }
    }
}
