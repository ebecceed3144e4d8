/*
 * A RecyclerView whose bottom fading edge is either fully on or fully off. It is fully on while
 * content remains below the visible part, and off otherwise. The top edge keeps the default
 * behaviour.
 */
package com.meetme.util.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A custom RecyclerView that fades its bottom edge fully while more content lies below.
 */
public class FadingRecyclerView extends RecyclerView {

    @SuppressWarnings("unused")
    private static final String TAG = FadingRecyclerView.class.getSimpleName();

    public FadingRecyclerView(Context context) {
        this(context, null);
    }

    public FadingRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        float strength = 0f;
        if (getChildCount() > 0) {
            final int offset = computeVerticalScrollOffset();
            final int extent = computeVerticalScrollExtent();
            // All three values are in the same scroll units. For example, offset 100, extent 500
            // and range 800 give 600 < 800, so the edge fades; offset 300 reaches 800 and gives no
            // fade.
            final int range = computeVerticalScrollRange();

            // A reversed linear layout only fades when the offset is non-negative
            LayoutManager layoutManager = getLayoutManager();
            final  boolean inverse = layoutManager instanceof LinearLayoutManager &&
                    ((LinearLayoutManager) layoutManager).getReverseLayout();
            // A normal layout fades whenever content remains below. A reversed LinearLayoutManager
            // also needs a non-negative offset.
            if ((!inverse || offset >= 0)
                    && offset + extent < range) {
                strength = 1.0f;
            }
        }
        // With no children the strength stays 0, so an empty list never fades.
        return strength;
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    protected float getTopFadingEdgeStrength() {
        return super.getTopFadingEdgeStrength();
    }
}
