/*
 * Abstract base that stores an orientation at construction and declares the operations subclasses
 * implement. These cover padding on four sides, placing a view, building and interpolating RectF
 * bounds, and setting a view's clip rectangle with scale factors.
 */
package app.core;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public abstract class ViewBoundsCalculator {

    /**
     * Fixed by the constructor. The base class uses it in no method of its own.
     */
    public final int orientation;

    public ViewBoundsCalculator(int orientation) {
        this.orientation = orientation;
    }

    public abstract void applyBounds(RectF rectF, RectF startBounds, RectF endBounds);

    public abstract RectF createRectF(float left, float top, float right, float bottom);

    public abstract int getLeftPadding();

    public abstract int getRightPadding();

    public abstract int getTopPadding();

    public abstract int getBottomPadding();

    /**
     * Declared separately from the orientation field; the base class does not tie the two
     * together.
     */
    public abstract int getOrientation();

    public abstract void placeView(View view, int first, int second);

    public abstract void interpolateBounds(RectF startRect, RectF endRect, RectF interpolatedRect);

    public abstract void setClipBounds(View targetView, Rect finalClip, float scaleX, float scaleY);
}
