/*
 * Subclasses SwipeRefreshLayout without changing any behaviour, so the app's layouts can name a
 * type of their own; both constructors go straight to the parent.
 */
package com.meetme.util.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh container of the app's lists.
 */
public class SnsSwipeRefreshLayout extends SwipeRefreshLayout {

    public SnsSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SnsSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
