/*
 * Contract for animating a list to an adapter position, which TimedSmoothScroller fulfils within a
 * fixed time budget.
 */
package com.meetme.util.android.recyclerview.scroller;

/**
 * Scrolls a list smoothly to a position.
 */
public interface SmoothScroller {

    void smoothScrollToPosition(int position);
}
