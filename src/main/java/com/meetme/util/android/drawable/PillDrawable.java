package com.meetme.util.android.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A pill-shaped drawable that is composed of two opposites and a rectangle
 * (allows corners to exceed the corner radius).
 *
 */
public class PillDrawable extends Drawable {

    private int mColor = Color.BLACK;
    private int mStrokeColor = Color.BLACK;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mStrokeWidth = 0f;
    private Path mPath = new Path();

    /**
     * @param color Main pill color
     * @param strokeColor Color for stroke
     * @param strokeWidth Width for stroke
     */
    public PillDrawable(int color, int strokeColor, float strokeWidth) {
        mColor = color;
        mStrokeColor = strokeColor;
        mStrokeWidth = strokeWidth;

        mPaint.setColor(mColor);
        mStrokePaint.setColor(mStrokeColor);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
    }

    /**
     * Constructs pill with no stroke.
     *
     * @see #PillDrawable(int,int,float)
     */
    public PillDrawable(int color) {
        // A stroke width of 0 means draw() skips the stroke entirely.
        this(color, 0, 0f);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

        // The height sets the end-cap radius. For example, height 40 with stroke 4 gives half =
        // 18, and the path is inset by strokeHalf = 2 so the stroke stays inside the bounds.
        int h = bottom - top;

        float half = (h - mStrokeWidth)/2f;
        float strokeHalf = mStrokeWidth/2f;

        RectF center = new RectF(
                left + half + strokeHalf,
                top + strokeHalf,
                right - half - strokeHalf,
                bottom - strokeHalf);
        // Each end rect is a square of side 2 * half centered on an edge of the inner rectangle,
        // so its arc is a half circle of radius half.
        RectF rrectL = new RectF(center.left - half, center.top, center.left + half, center.bottom);
        RectF rrectR = new RectF(center.right - half, center.top, center.right + half, center.bottom);

        mPath.reset();

        // Construct the periphery path, outlines all the outside portions of the various portions
        // of the drawable.
        mPath.moveTo(rrectL.centerX(), rrectL.top);
        // This sweeps counterclockwise from the top (270°) through the left (180°) to the bottom
        // (90°), forming the left cap. The right arc mirrors it from the bottom back to the top.
        mPath.arcTo(rrectL, 270f, -180f);
        mPath.lineTo(rrectR.centerX(), rrectR.bottom);
        mPath.arcTo(rrectR, 90f, -180f);
        mPath.close();
    }

    /**
     * Only the fill color's alpha changes; the stroke keeps its own color.
     */
    public void setAlpha(int alpha) {
        mColor = Color.argb(alpha, Color.red(mColor), Color.green(mColor), Color.blue(mColor));
        mPaint.setColor(mColor);
    }

    public void setColorFilter(ColorFilter cf) {
    }

    public void draw(Canvas canvas) {
        if (canvas.getWidth() == 0 || canvas.getHeight() == 0) {
            // Nothing to do
            return;
        }

        canvas.drawPath(mPath, mPaint);
        // This skips a zero width, because Paint draws a width of 0 as a hairline.
        if (mStrokeWidth > 0f) {
            canvas.drawPath(mPath, mStrokePaint);
        }
    }

    public int getOpacity() {
        // Reported as translucent because the anti-aliased rounded ends leave partly transparent
        // pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
