/*
 * Wraps a RecyclerView and a LifecycleOwner, and on each call builds a fresh LinearSmoothScroller
 * whose speed is set from the view's size and the given duration. The scroll is handed to the
 * view's layout manager. The request is dropped when there is no layout manager, or when the
 * owner's lifecycle is below CREATED, which includes DESTROYED.
 */
package com.meetme.util.android.recyclerview.scroller;

import android.util.DisplayMetrics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a RecyclerView to a position in about the given time, whatever the distance. Nothing
 * scrolls once the owner is destroyed.
 */
public class TimedSmoothScroller implements SmoothScroller {

    private final RecyclerView mView;
    private final LifecycleOwner mOwner;
    private final long mDurationMs;

    public TimedSmoothScroller(RecyclerView view, LifecycleOwner owner, long durationMs) {
        mView = view;
        mOwner = owner;
        mDurationMs = durationMs;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        RecyclerView.LayoutManager manager = mView.getLayoutManager();
        // DESTROYED ranks below CREATED, so a destroyed owner fails isAtLeast and the call
        // returns. Without a layout manager there is nothing to run the scroll.
        if (manager == null || !mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(mView.getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                return (int) Math.min(mDurationMs, super.calculateTimeForScrolling(dx));
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Speed is in milliseconds per pixel, so crossing the view's height plus width
                // takes mDurationMs: with 300 ms and a 1000 by 500 view, that is 0.2 ms per pixel.
                // The floor of 1 stops a view that has not been laid out yet from dividing by
                // zero.
                int distance = Math.max(1, mView.getHeight() + mView.getWidth());
                return (float) mDurationMs / distance;
            }
        };
        scroller.setTargetPosition(position);
        manager.startSmoothScroll(scroller);
    }
}
