/*
 * Coordinator behavior that ties a view to any AppBarLayout sibling and pads the top of that app
 * bar by the view's measured height, so the app bar's content starts below the space the view
 * takes.
 */
package io.wondrous.sns.ui;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class SnsLiveTabsBehavior extends CoordinatorLayout.Behavior<View> {

    public SnsLiveTabsBehavior() {
        super();
    }

    public SnsLiveTabsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    /**
     * Returning true tells CoordinatorLayout that layout changed. setPaddingRelative is used from
     * API 17, where it exists, and plain setPadding below that; with zero start and end the two
     * give the same result.
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        if (SDK_INT >= JELLY_BEAN_MR1) {
            dependency.setPaddingRelative(0, child.getMeasuredHeight(), 0, 0);
        } else {
            dependency.setPadding(0, child.getMeasuredHeight(), 0, 0);
        }
        return true;
    }
}
