/*
 * Adds show and hide calls to EmptyView that differ only in the visibility they set. The three
 * constructors pass straight through, so the view can be built in code or inflated from XML.
 */
package com.meetme.util.android.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The empty and error state of a tab's list: an {@link EmptyView} with an image, a message and a
 * button.
 */
public class SnsTabEmptyStateView extends EmptyView {

    public SnsTabEmptyStateView(Context context) {
        super(context);
    }

    public SnsTabEmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnsTabEmptyStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows this view in place of the tab's empty list. */
    public void showEmptyListPlaceHolder() {
        setVisibility(VISIBLE);
    }

    /** Hides this view so the tab's list shows. */
    public void hideEmptyListPlaceHolder() {
        // GONE rather than INVISIBLE, so the hidden view takes up no room in the layout.
        setVisibility(GONE);
    }
}
