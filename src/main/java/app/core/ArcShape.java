/*
 * Appends an elliptical arc, bounded by a fixed rectangle, to a Path. applyToPath first undoes the
 * given matrix on the whole path, adds the arc in untransformed coordinates, then applies the
 * matrix again. startAngle and sweepAngle are mutable and are read each time the segment is
 * applied.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcShape extends PathSegment
{
    public float startAngle;
    public float sweepAngle;
    public final float top;
    public final float right;
    public final float bottom;
    public final float left;

    /**
     * Shared by every instance to avoid an allocation per call; it holds the bounds only while one
     * applyToPath call runs.
     */
    public static final RectF TEMP_RECT = new RectF();

    public ArcShape(float left, float top, float right, float bottom)
    {
        super();
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void applyToPath(Matrix matrix, Path path)
    {
        // The inverse is written into the inherited matrix field, so each call overwrites whatever
        // that field held before.
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        float mLeft = left;
        float mTop = top;
        float mRight = right;
        float mBottom = bottom;

        RectF tempRect = TEMP_RECT;
        tempRect.set(mLeft, mTop, mRight, mBottom);

        // Passing false for forceMoveTo joins the arc to the current point with a line instead of
        // starting a new contour.
        path.arcTo(tempRect, startAngle, sweepAngle, false);
        // Reapplying the matrix puts the earlier path content back in its own coordinates and
        // moves the new arc into the same space.
        path.transform(matrix);
    }
}
