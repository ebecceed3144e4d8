/*
 * Builds the transform that maps a view's local coordinates into the coordinate space of an
 * enclosing CoordinatorLayout.
 */
package app.core;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewMatrixUtils {
    public static final ThreadLocal MATRIX = new ThreadLocal<>();
    public static final ThreadLocal RECT = new ThreadLocal<>();

    /**
     * The method recurses to the topmost ancestor below the layout first, and pre-concatenation
     * then applies steps to points in the reverse order: the view's own transform, then its
     * left/top offset, then the parent's scroll, then the parent's chain. For example, a view at
     * (10,20) inside a parent at (100,0) scrolled by (0,5) maps (0,0) to (110,15). Whatever the
     * passed matrix already holds is applied last.
     */
    public static void computeDescendantMatrix(CoordinatorLayout coordinatorLayout,
                                         View view, Matrix matrix) {
        final ViewParent parent = view.getParent();
        // Recursion stops at the layout or at a non-View parent, so for a view outside the layout
        // the chain climbs to the root.
        if (parent instanceof View && parent != coordinatorLayout) {
            final View parentView = (View) parent;
            computeDescendantMatrix(coordinatorLayout, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }

        matrix.preTranslate(view.getLeft(), view.getTop());

        final Matrix childMatrix = view.getMatrix();
        if (!childMatrix.isIdentity()) {
            matrix.preConcat(childMatrix);
        }
    }
}
