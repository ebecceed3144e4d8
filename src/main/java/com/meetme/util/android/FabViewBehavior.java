/*
 * Coordinator behavior that shrinks the attached view while content scrolls down and grows it back
 * when it scrolls up, through FabHelper's animated hide and show.
 */
package com.meetme.util.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class FabViewBehavior extends CoordinatorLayout.Behavior<View> {

    public FabViewBehavior() {
    }

    public FabViewBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts only purely vertical scrolls and leaves other axes to the default.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
               super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target,
                                         nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type) {
        // Acts only when the scroll was fully consumed. A positive dyConsumed such as 12 hides the
        // view, and zero or a negative value such as -5 shows it.
        if (dyUnconsumed == 0) {
            if (dyConsumed <= 0) {
                FabHelper.show(child, true);
            }
            else {
                FabHelper.hide(child, true);
            }
        }
    }
}
