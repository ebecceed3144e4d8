package com.dratatia.miratia.util.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.ThumbnailUtils;

import com.squareup.picasso.Transformation;

/**
 * A transformation that fits a bitmap into a circle.
 *
 */
public class CircleTransformation implements Transformation {

    /**
     * Indicates that it should attempt to determine the largest circle allowed by the target
     * bitmap and use that as the radius.
     */
    private static final int AUTO_FIT = -1;

    /**
     * Only read by transform(); when set, mRadius is ignored and the circle always spans the
     * shortest edge.
     */
    private boolean mCenterCrop = false;

    /**
     * Radius in pixels, or -1 if set to automatically fit the image.
     */
    private int mRadius;
    private Paint mPaint;

    public CircleTransformation(int radius) {
        mRadius = radius;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public CircleTransformation() {
        this(AUTO_FIT);
    }

    public CircleTransformation(boolean centerCrop) {
        this(AUTO_FIT);
        mCenterCrop = centerCrop;
    }

    /**
     * Half the shorter side, truncated: a 101x60 bitmap gives 30.
     */
    private int getAutoRadius(Bitmap bitmap) {
        return (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (mCenterCrop) {
            return getBitmapCenterCropped(source);
        }

        // Determine radius
        int radius = mRadius == AUTO_FIT ? getAutoRadius(source) : mRadius;

        // A zero or negative radius (tiny bitmap or explicit value) returns the input untouched
        // and unrecycled.
        if (radius <= 0) {
            return source;
        }

        // Create bitmap to fit radius
        final BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);

        // The shader is anchored at the source's top-left, so a radius smaller than the source
        // shows only its top-left corner; a larger one stretches the clamped edge pixels.
        mPaint.setShader(shader);

        final int size = radius * 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(output);
        canvas.drawCircle(radius, radius, radius, mPaint);

        // Picasso expects the input to be recycled when a different bitmap is returned; this path
        // always returns a new one.
        source.recycle();

        return output;
    }

    /**
     * Function that can transform the passed in image to a circular one.
     * @param bitmap Bitmap to crop to square
     * @return Cropped and scaled Bitmap.
     */
    private Bitmap getBitmapCenterCropped(Bitmap bitmap) {
        int shortestEdge = Math.min(bitmap.getWidth(), bitmap.getHeight());

        if(shortestEdge<=0) {
            return bitmap;
        }

        // Offsets centre the square crop: a 300x200 bitmap gives xTranslation 50 and yTranslation
        // 0.
        float xTranslation = (bitmap.getWidth() - shortestEdge) / 2.0f;
        float yTranslation = (bitmap.getHeight() - shortestEdge) / 2.0f;

        Bitmap squaredBitmap = Bitmap
                .createBitmap(bitmap, (int) xTranslation, (int) yTranslation,
                        shortestEdge, shortestEdge);
        // createBitmap may return the same instance when the crop covers the whole bitmap;
        // recycling it then would destroy the square still needed below.
        if (squaredBitmap != bitmap) {
            bitmap.recycle();
        }

        Bitmap output = Bitmap.createBitmap(shortestEdge, shortestEdge, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);
        mPaint.setShader(shader);
        final float radius = shortestEdge / 2.0f;
        canvas.drawCircle(radius, radius, radius, mPaint);
        // Safe to drop only after drawCircle, since the shader reads from it while drawing.
        squaredBitmap.recycle();

        return output;
    }

    @Override
    public String key() {
        // Centre-crop instances get their own suffix so they do not share a cache entry with
        // auto-fit ones.
        return "circle:" + mRadius + (mCenterCrop ? ":crop" : "");
    }

    /**
     * Function that can transform the passed in image to a circular one with a border-like overlay.
     * @param bitmap Bitmap to crop to square
     * @return Cropped and scaled Bitmap.
     */
    public static Bitmap getImageWithPortholeOverlay(Bitmap bitmap, int maxSize, int borderColor) {
        Bitmap output;
        // OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle the passed bitmap; callers must not
        // use it afterwards.
        Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, maxSize, maxSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        int maxSizeSquare = maxSize;
        // The stroke covers the gap between the inscribed circle and the square's corners: for
        // maxSize 100, thickness is about 20.7.
        float borderThickness = (1.4142f*maxSizeSquare - maxSizeSquare) / 2.0f;
        // Integer division: an odd maxSize of 101 gives radius 50.
        float radius =  maxSize/2;
        float centerX = radius;
        float centerY = radius;
        // The stroke is centred on borderRadius, so its inner edge sits exactly on the inscribed
        // circle.
        float borderRadius = radius + (borderThickness/2);
        output = thumb.isMutable() ? thumb : thumb.copy(Bitmap.Config.ARGB_8888, true);

        Paint borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderThickness);
        // Draws onto the thumbnail itself, or onto a mutable copy when the thumbnail is immutable.
        new Canvas(output)
                .drawCircle(centerX, centerY, borderRadius, borderPaint);

        return output;
    }

}
