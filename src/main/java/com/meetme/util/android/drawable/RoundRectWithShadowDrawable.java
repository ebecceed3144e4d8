/*
 * Draws a filled rounded rectangle with a soft drop shadow. A band of mShadowSize (shadow size
 * plus button padding) is reserved inside the bounds on every side, and the geometry is rebuilt
 * lazily in draw after the bounds change. The shadow is one quarter-ring path with a radial
 * gradient, drawn at each corner by translating and rotating the canvas, plus straight edge strips
 * with a linear gradient. The shadow layer is shifted down by half the shadow size, then the body
 * is painted on top.
 */
package com.meetme.util.android.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.meetme.util.android.R;

public class RoundRectWithShadowDrawable extends Drawable {

    /**
     * A multiplier of 1 leaves the shadow size unchanged.
     */
    static final float SHADOW_MULTIPLIER = 1f;
    float mCornerRadius;
    float mShadowSize;
    private final int mShadowEndColor;
    private final int mShadowStartColor;

    private final int mButtonPadding;
    Paint mCornerShadowPaint;

    Paint mEdgeShadowPaint;

    Path mCornerShadowPath;

    // updated value with borders/padding
    final RectF mPreShadowBounds;

    Paint mPaint;

    /**
     * Starts true so the first draw builds the geometry.
     */
    private boolean mDirty = true;

    public RoundRectWithShadowDrawable(Resources resources, int backgroundColor, float radius, float shadowSize, int buttonPadding) {
        mShadowStartColor = resources.getColor(R.color.rrect_shadow_start_color);
        mShadowEndColor = resources.getColor(R.color.rrect_shadow_end_color);
        mButtonPadding = buttonPadding;
        // For example, shadowSize 4 with buttonPadding 2 gives a band of 6.
        mShadowSize = shadowSize * SHADOW_MULTIPLIER + buttonPadding;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setColor(backgroundColor);

        mCornerShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mCornerShadowPaint.setStyle(Paint.Style.FILL);
        mCornerShadowPaint.setDither(true);

        mCornerRadius = radius;

        mPreShadowBounds = new RectF();

        // Starts as a copy of the corner paint; buildShadowCorners later gives it its own linear
        // shader.
        mEdgeShadowPaint = new Paint(mCornerShadowPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Only marks the geometry stale; the rebuild waits for the next draw.
        mDirty = true;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // For mShadowSize 6 this gives vOffset 3, hOffset 3 and bottom 6. For 5 it gives vOffset
        // ceil(2.5)=3, hOffset ceil(2)=2 and bottom 5, so the vertical padding leans toward the
        // bottom.
        final int vOffset = (int) Math.ceil(mShadowSize * 0.5f);
        final int hOffset = (int) Math.ceil(mShadowSize - vOffset);
        padding.set(hOffset, vOffset, hOffset, (int) Math.ceil(mShadowSize));
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDirty) {
            buildComponents(getBounds());
            mDirty = false;
        }
        // Only the shadow is shifted. The translation is undone before the body is drawn, so the
        // body stays at mPreShadowBounds.
        canvas.translate(0, mShadowSize / 2);
        drawShadow(canvas);
        canvas.translate(0, -mShadowSize / 2);
        drawRoundRect(canvas, mPreShadowBounds, mCornerRadius, mPaint);
    }

    private void drawShadow(Canvas canvas) {
        // In each corner's local frame, a strip runs from the outer edge of the shadow ring
        // (-radius - shadow) up to the body edge (-radius).
        final float edgeShadowTop = -mCornerRadius - mShadowSize;
        // Distance from each pre-shadow corner to where the quarter ring is centred. For example,
        // radius 8, padding 2 and shadow 6 give 8 + 2 + 3 = 13.
        final float inset = mCornerRadius + mButtonPadding + mShadowSize / 2;
        // Strips are drawn only when a straight span remains. For example, width 20 with inset 13
        // gives 20 - 26 < 0, so there are no horizontal strips.
        final boolean drawHorizontalEdges = mPreShadowBounds.width() - 2 * inset > 0;
        final boolean drawVerticalEdges = mPreShadowBounds.height() - 2 * inset > 0;
        // LT
        int saved = canvas.save();
        // The path lies in the up-left quadrant of its origin, so this translation places it as
        // the top-left corner.
        canvas.translate(mPreShadowBounds.left + inset, mPreShadowBounds.top + inset);
        canvas.drawPath(mCornerShadowPath, mCornerShadowPaint);
        if (drawHorizontalEdges) {
            canvas.drawRect(0, edgeShadowTop, mPreShadowBounds.width() - 2 * inset, -mCornerRadius,
                    mEdgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        // RB
        saved = canvas.save();
        canvas.translate(mPreShadowBounds.right - inset, mPreShadowBounds.bottom - inset);
        // Rotating 180 degrees turns the same up-left ring into the bottom-right corner. Its strip
        // reaches down to -radius + shadow, covering the extra gradient range.
        canvas.rotate(180f);
        canvas.drawPath(mCornerShadowPath, mCornerShadowPaint);
        if (drawHorizontalEdges) {
            canvas.drawRect(0, edgeShadowTop, mPreShadowBounds.width() - 2 * inset,
                    -mCornerRadius + mShadowSize, mEdgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        // LB
        saved = canvas.save();
        canvas.translate(mPreShadowBounds.left + inset, mPreShadowBounds.bottom - inset);
        // The 270 and 90 degree rotations reuse the path for the two remaining corners, and their
        // strips span the height instead of the width.
        canvas.rotate(270f);
        canvas.drawPath(mCornerShadowPath, mCornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.drawRect(0, edgeShadowTop, mPreShadowBounds.height() - 2 * inset, -mCornerRadius,
                    mEdgeShadowPaint);
        }
        canvas.restoreToCount(saved);
        // RT
        saved = canvas.save();
        canvas.translate(mPreShadowBounds.right - inset, mPreShadowBounds.top + inset);
        canvas.rotate(90f);
        canvas.drawPath(mCornerShadowPath, mCornerShadowPaint);
        if (drawVerticalEdges) {
            canvas.drawRect(0, edgeShadowTop, mPreShadowBounds.height() - 2 * inset, -mCornerRadius, mEdgeShadowPaint);
        }
        canvas.restoreToCount(saved);

    }

    private void buildShadowCorners() {
        // Square of side 2 * radius centred on the origin; the outer bounds grow it by the shadow
        // size on every side.
        RectF innerBounds = new RectF(-mCornerRadius, -mCornerRadius, mCornerRadius, mCornerRadius);
        RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-mShadowSize, -mShadowSize);

        if (mCornerShadowPath == null) {
            mCornerShadowPath = new Path();
        } else {
            mCornerShadowPath.reset();
        }
        // The path traces a single quarter annulus: out from (-r,0) to (-r-s,0), along the outer
        // arc to (0,-r-s), in to (0,-r), and back along the inner arc.
        mCornerShadowPath.setFillType(Path.FillType.EVEN_ODD);
        mCornerShadowPath.moveTo(-mCornerRadius, 0);
        mCornerShadowPath.rLineTo(-mShadowSize, 0);
        // outer arc
        mCornerShadowPath.arcTo(outerBounds, 180f, 90f, false);
        // inner arc
        mCornerShadowPath.arcTo(innerBounds, 270f, -90f, false);
        mCornerShadowPath.close();

        // Keeps the start color out to the body radius, then fades to the end color across the
        // shadow. For example, r 8 and s 6 give 8/14 ≈ 0.57.
        float startRatio = mCornerRadius / (mCornerRadius + mShadowSize);
        mCornerShadowPaint.setShader(new RadialGradient(0, 0, mCornerRadius + mShadowSize,
                new int[]{mShadowStartColor, mShadowStartColor, mShadowEndColor},
                new float[]{0f, startRatio, 1f},
                Shader.TileMode.CLAMP));

        // we offset the content shadowSize/2 pixels up to make it more realistic.
        // this is why edge shadow shader has some extra space
        // When drawing bottom edge shadow, we use that extra space.
        mEdgeShadowPaint.setShader(new LinearGradient(0, -mCornerRadius + mShadowSize, 0,
                -mCornerRadius - mShadowSize,
                new int[]{mShadowStartColor, mShadowStartColor, mShadowEndColor},
                new float[]{0f, .5f, 1f}, Shader.TileMode.CLAMP));
    }


    /**
     * Shrinks the bounds by mShadowSize on every side. For example, bounds 0,0,100,40 with a band
     * of 6 give 6,6,94,34, then the corner path and shaders are rebuilt for the current sizes.
     */
    private void buildComponents(Rect bounds) {

        // Offset of positioning for inner bounds so they can be seen outside the width/height of
        // the drawable.
        final float verticalOffset = mShadowSize;

        // Update the preshadow bounds to where the reduced dimensions can be drawn inside
        // of the bounds of the total drawable.
        mPreShadowBounds.set(
                bounds.left + mShadowSize,
                bounds.top + verticalOffset,
                bounds.right - mShadowSize,
                bounds.bottom - verticalOffset
        );

        // This sets up the construction of the shadow corner where everything is drawn,
        // but will be clipped by this longer drawable (where it eventually falls on the
        // sides of the rounded-rectangle/ends of the pill).  Those usages of the clipped
        // paths  are issued in the actual draw calls.
        buildShadowCorners();
    }

    private void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
        // API 17 and above draws the shape natively; older versions compose it from four pie arcs
        // and three rectangles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        } else {
            // For example, width 100 and radius 8 give twoRadius 16 and innerWidth 84, so the
            // corner square moves 84 to reach the right edge.
            final float twoRadius = cornerRadius * 2;
            final float innerWidth = bounds.width() - twoRadius;
            final float innerHeight = bounds.height() - twoRadius;
            // LT
            sCornerRect.set(bounds.left, bounds.top, bounds.left + twoRadius,
                    bounds.top + twoRadius);
            canvas.drawArc(sCornerRect, 180, 90, true, paint);
            // RT
            sCornerRect.offset(innerWidth, 0);
            canvas.drawArc(sCornerRect, 270, 90, true, paint);
            // RB
            sCornerRect.offset(0, innerHeight);
            canvas.drawArc(sCornerRect, 0, 90, true, paint);
            // LB
            sCornerRect.offset(-innerWidth, 0);
            canvas.drawArc(sCornerRect, 90, 90, true, paint);
            // middle top
            canvas.drawRect(bounds.left + cornerRadius,
                    bounds.top,
                    bounds.right - cornerRadius,
                    bounds.top + cornerRadius,
                    paint);
            // middle bottom
            canvas.drawRect(bounds.left + cornerRadius,
                    bounds.bottom - cornerRadius,
                    bounds.right - cornerRadius,
                    bounds.bottom,
                    paint);
            // center
            canvas.drawRect(bounds.left,
                    bounds.top + cornerRadius,
                    bounds.right,
                    bounds.bottom - cornerRadius,
                    paint);
        }
    }

    /**
     * Scratch rectangle that the fallback path reuses on every draw instead of allocating.
     */
    final RectF sCornerRect = new RectF();

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
