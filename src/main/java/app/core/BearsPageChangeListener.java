/*
 * Counts completed page changes on a profile activity's ViewPager2. When a drag starts, it
 * remembers the current page. When scrolling returns to idle, it increments the activity tracker's
 * count if the pager now shows a different page. The remembered page is cleared on every idle
 * state, so each drag is counted at most once.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewpager2.widget.ViewPager2;

import com.dratatia.miratia.ui.bears.BearsProfileActivity;

public final class BearsPageChangeListener extends ViewPager2.OnPageChangeCallback {
    /**
     * Page index at drag start; null while no drag is being tracked.
     */
    public Integer pendingPage;
    public final BearsProfileActivity activity;

    public BearsPageChangeListener(BearsProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        BearsProfileActivity activity = this.activity;
        // Other states, such as settling, fall through both branches and leave pendingPage as it
        // is.
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            Integer dragStartPage = this.pendingPage;
            if (dragStartPage != null) {
                CcpaBinding binding = activity.binding;
                if (binding != null) {
                    int currentItem = ((ViewPager2) binding.container).getCurrentItem();
                    // Dragging from page 2 and settling on page 2 again adds nothing; settling on
                    // page 3 adds one.
                    if (dragStartPage.intValue() != currentItem) {
                        activity.activityTracker.count++;
                    }
                } else {
                    // Reached when the activity's binding has not been assigned yet, which raises
                    // Kotlin's uninitialized property error for "binding".
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            this.pendingPage = null;
            return;
        }
        // The null check keeps the page from the first dragging report if dragging is reported
        // again before idle.
        if (state == ViewPager2.SCROLL_STATE_DRAGGING && this.pendingPage == null) {
            CcpaBinding binding = activity.binding;
            if (binding != null) {
                this.pendingPage = ((ViewPager2) binding.container).getCurrentItem();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
