/*
 * Keeps the crop in bitmap coordinates and derives its on-screen rectangle by mapping through the
 * matrix, so every edit happens in bitmap pixels and invalidate must run after each change. setup
 * must come before any other call, because cropRect and imageRect start null. getHit classifies a
 * touch, and handleMotion then takes view-pixel deltas for it and moves or resizes the crop inside
 * imageRect.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * One crop rectangle of the crop screen: cropRect in bitmap pixels, drawRect on the view
 * (through matrix); the user moves it or drags its edges to resize it.
 */
public final class CropHighlight {
    /**
     * The hit codes are bit flags, and edges combine with OR. A touch near the top-left corner
     * gives GROW_NONE|GROW_LEFT|GROW_TOP = 11.
     */
    public static final int GROW_NONE = 1;
    public static final int GROW_LEFT = 2;
    public static final int GROW_RIGHT = 4;
    public static final int GROW_TOP = 8;
    public static final int GROW_BOTTOM = 16;
    public static final int MOVE = 32;

    public final View view;
    public final Matrix matrix = new Matrix();
    public final Rect drawRect = new Rect();
    public Rect imageRect;
    public RectF cropRect;
    public boolean circle;
    public boolean maintainAspect;
    public boolean focused;
    /**
     * Width over height of the crop at setup, used to keep the shape while maintainAspect is set.
     */
    private float aspectRatio;
    private final Paint dimPaint = new Paint();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropHighlight(View view) {
        this.view = view;
        dimPaint.setColor(0x88000000);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
    }

    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspect) {
        matrix.set(m);
        this.imageRect = imageRect;
        this.cropRect = cropRect;
        this.circle = circle;
        // A circle keeps its 1:1 shape.
        this.maintainAspect = circle || maintainAspect;
        // The ratio is taken from the starting crop, so a 300 by 200 crop keeps 1.5 for the
        // highlight's whole life.
        aspectRatio = cropRect.width() / cropRect.height();
        invalidate();
    }

    /** Recomputes drawRect after cropRect or matrix changed. */
    public void invalidate() {
        RectF r = new RectF(cropRect);
        // mapRect applies the matrix's scale and translation. Rounding to whole pixels can shift
        // each side of drawRect by up to half a pixel from the mapped crop.
        matrix.mapRect(r);
        r.round(drawRect);
    }

    /** Dims the view outside the crop when focused, and outlines the crop. */
    public void draw(Canvas canvas) {
        Path path = new Path();
        if (circle) {
            // The radius is half of drawRect's width.
            path.addCircle(drawRect.exactCenterX(), drawRect.exactCenterY(), drawRect.width() / 2f, Path.Direction.CW);
        } else {
            path.addRect(new RectF(drawRect), Path.Direction.CW);
        }
        if (focused) {
            canvas.save();
            // Clipping with DIFFERENCE leaves out the crop shape, so the dim fill covers only the
            // area outside it. save and restore keep this clip from affecting later drawing.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), dimPaint);
            canvas.restore();
        }
        outlinePaint.setColor(focused ? Color.WHITE : Color.LTGRAY);
        canvas.drawPath(path, outlinePaint);
    }

    /** Which edges (GROW_* bits) lie within 20 pixels of the touch, MOVE inside, else GROW_NONE. */
    public int getHit(float x, float y) {
        final float slop = 20f;
        Rect r = drawRect;
        // These checks limit edge hits to the edge's own span plus the slop. A touch level with an
        // edge but far beyond the rectangle's ends hits nothing.
        boolean vertical = y >= r.top - slop && y < r.bottom + slop;
        boolean horizontal = x >= r.left - slop && x < r.right + slop;
        int edge = GROW_NONE;
        if (Math.abs(r.left - x) < slop && vertical) edge |= GROW_LEFT;
        if (Math.abs(r.right - x) < slop && vertical) edge |= GROW_RIGHT;
        if (Math.abs(r.top - y) < slop && horizontal) edge |= GROW_TOP;
        if (Math.abs(r.bottom - y) < slop && horizontal) edge |= GROW_BOTTOM;
        // MOVE is chosen only when no edge bit was added to the starting GROW_NONE. For a 100,100
        // to 300,300 rect, a touch at 200,200 gives MOVE, and a touch at 105,200 gives
        // GROW_NONE|GROW_LEFT.
        if (edge == GROW_NONE && r.contains((int) x, (int) y)) edge = MOVE;
        return edge;
    }

    /** Applies a drag of (dx, dy) view pixels to the edges the touch hit. */
    public void handleMotion(int edge, float dx, float dy) {
        // An empty drawRect would make the scale below divide by zero.
        if (edge == GROW_NONE || drawRect.isEmpty()) {
            return;
        }
        // Converts view pixels to bitmap pixels. A crop 400 wide that is shown 200 wide turns a 10
        // px drag into 20.
        dx *= cropRect.width() / drawRect.width();
        dy *= cropRect.height() / drawRect.height();
        if (edge == MOVE) {
            cropRect.offset(dx, dy);
            // The two offsets push the moved crop back inside imageRect, first past the left and
            // top, then the right and bottom. A crop wider than the image ends up aligned to the
            // right and bottom.
            cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
            cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        } else {
            // A drag counts only along axes whose edges were hit, so a diagonal drag on a side
            // edge changes only the width.
            if ((edge & (GROW_LEFT | GROW_RIGHT)) == 0) dx = 0;
            if ((edge & (GROW_TOP | GROW_BOTTOM)) == 0) dy = 0;
            // Dragging the left or top edge outward gives a negative delta, which is negated to
            // mean growth. growBy then moves both sides of that axis, so a left-edge drag of -10
            // widens the crop by 20.
            growBy((edge & GROW_LEFT) != 0 ? -dx : dx, (edge & GROW_TOP) != 0 ? -dy : dy);
        }
        invalidate();
    }

    /** Grows (or shrinks) both sides of each axis by dx, dy, within the image and 25 pixels at least. */
    private void growBy(float dx, float dy) {
        if (maintainAspect) {
            // With a fixed aspect, the horizontal change drives the vertical one: dx 15 at ratio
            // 1.5 gives dy 10.
            if (dx != 0) dy = dx / aspectRatio;
            else if (dy != 0) dx = dy * aspectRatio;
        }
        RectF r = new RectF(cropRect);
        // Growth that would exceed the image is capped to what still fits, split over both sides,
        // and the other axis follows when the aspect is kept. A 900-wide crop in a 1000-wide image
        // with dx 100 is capped to dx 50.
        if (dx > 0 && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2f;
            if (maintainAspect) dy = dx / aspectRatio;
        }
        if (dy > 0 && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2f;
            if (maintainAspect) dx = dy * aspectRatio;
        }
        // A negative inset enlarges the rect, moving each side out by dx and dy.
        r.inset(-dx, -dy);
        // A result under 25 bitmap pixels on either axis is refused outright, and the crop stays
        // as it was.
        if (r.width() < 25f || r.height() < 25f) {
            return;
        }
        // After growing, the rect is shifted back inside the image as in a move, keeping its size.
        r.offset(Math.max(0, imageRect.left - r.left), Math.max(0, imageRect.top - r.top));
        r.offset(Math.min(0, imageRect.right - r.right), Math.min(0, imageRect.bottom - r.bottom));
        cropRect.set(r);
    }
}
