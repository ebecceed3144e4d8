/*
 * Keeps a RecyclerView child centered. Attaching registers a scroll listener and this object as
 * the fling listener, then aligns the current layout right away. findSnapView picks the child
 * whose center is nearest the container center along one axis. calculateDistanceToFinalSnap turns
 * that child into an x/y offset using per-axis LayoutOrientationHelper instances, and
 * snapToTargetExistingView passes any nonzero offset to the view's j0 method. The two helpers are
 * cached and rebuilt only when a different layout manager is passed in.
 */
package app.core;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d;
import androidx.recyclerview.widget.e;
import androidx.recyclerview.widget.j;

import java.util.ArrayList;

public class CenterSnapHelper extends FlingListener {
    public RecyclerView recyclerView;

    public final SnapScrollListener scrollListener = new SnapScrollListener(this);
    /**
     * Cached by getHorizontalHelper and replaced when its layoutManager is not the one passed in;
     * it must be usable as a LayoutOrientationHelper.
     */
    public d horizontalHelper;
    public e verticalHelper;

    /**
     * Signed offset of the child's center from the container's padded center along the helper's
     * axis. Example: child start 100 and size 200 give a center of 200; padding start 0 and total
     * space 1000 give a center of 500; the result is -300, so the child sits before the center.
     */
    public static int distanceToCenter(View targetView, LayoutOrientationHelper helper) {
        final int childStart = helper.getDecoratedStart(targetView);
        final int childCenter = childStart + (helper.getDecoratedMeasurement(targetView) / 2);
        final int containerStart = helper.getStartAfterPadding();
        final int containerCenter = containerStart + (helper.getTotalSpace() / 2);
        return childCenter - containerCenter;
    }

    /**
     * Returns null when v() reports no children. Otherwise it returns the child with the smallest
     * absolute center distance; on a tie the lowest index wins because the comparison is strict.
     */
    public static View findCenterView(j layoutManager, LayoutOrientationHelper helper) {
        int childCount = layoutManager.v();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        final int containerStart = helper.getStartAfterPadding();
        // Despite its name this holds the total space, not an end coordinate, so the center is
        // start plus half of it, as in distanceToCenter.
        final int containerEnd = helper.getTotalSpace();
        final int containerCenter =
                containerStart + (containerEnd / 2);
        int absClosest = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.u(i);
            int childStart = helper.getDecoratedStart(child);
            int childEnd = helper.getDecoratedMeasurement(child);
            int childCenter = childStart + (childEnd / 2);
            int absDistance = Math.abs(childCenter - containerCenter);
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    public final void attachToRecyclerView(RecyclerView recyclerView) {
        final SnapScrollListener scrollListener = this.scrollListener;
        // Re-attaching the same view, including null to null, does nothing, so listeners are never
        // registered twice.
        if (this.recyclerView == recyclerView) {
            return;
        }
        // The old view is detached first so it stops routing scroll and fling events here.
        if (this.recyclerView != null) {
            ArrayList scrollListeners = this.recyclerView.B0;
            if (scrollListeners != null) {
                scrollListeners.remove(scrollListener);
            }
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            // A view holds only one fling listener, so an existing one is rejected rather than
            // silently replaced.
            if (this.recyclerView.getOnFlingListener() != null) {
                throw new IllegalStateException(
                        "An instance of OnFlingListener already set.");
            }
            this.recyclerView.j(scrollListener);
            this.recyclerView.setOnFlingListener(this);
            new Scroller(
                    this.recyclerView.getContext(), new DecelerateInterpolator());

            // Aligns the current layout at once instead of waiting for the first scroll to settle.
            this.snapToTargetExistingView();
        }
    }

    /**
     * An axis for which d() or e() returns false gets 0, so a single-axis list yields an offset on
     * one axis only.
     */
    public final int[] calculateDistanceToFinalSnap(
            j layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.d()) {
            out[0]=distanceToCenter(
                    targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        if (layoutManager.e()) {
            out[1]=distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }


    /**
     * Vertical is checked first, so a manager for which both e() and d() return true snaps by the
     * vertical center.
     */
    public View findSnapView(j layoutManager) {
        if (layoutManager.e()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.d()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        } else {
            return null;
        }
    }

    public final LayoutOrientationHelper getHorizontalHelper(j layoutManager) {
        if (horizontalHelper == null || horizontalHelper.layoutManager != layoutManager) {
            horizontalHelper = new d(layoutManager);
        }
        return horizontalHelper;
    }

    public final LayoutOrientationHelper getVerticalHelper(j layoutManager) {
        if (verticalHelper == null || verticalHelper.layoutManager != layoutManager) {
            verticalHelper = new e(layoutManager);
        }
        return verticalHelper;
    }

    public final void snapToTargetExistingView() {
        if (recyclerView == null) {
            return;
        }
        j layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
        // Skips the scroll call when the child is already centered on both axes.
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerView.j0(snapDistance[0], snapDistance[1], false);
        }
    }
}
