/*
 * Holds the root and four child views of one event row, so an adapter can fill the row without
 * looking the views up each time. Unlike the other bindings it has no inflate or bind, so the
 * caller finds the views and passes them in.
 */
package com.dratatia.miratia.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratatia.miratia.widget.ThumbnailView;

/**
 * View binding over R.layout.adapter_user_event_item: the root and the views an event row fills.
 */
public final class AdapterUserEventItemBinding {

    public final ConstraintLayout rootView;
    public final TextView eventDatesView;
    public final ThumbnailView eventImageView;
    public final TextView eventLocationView;
    public final TextView eventNameView;

    /**
     * Takes the views as given and checks none of them for null.
     */
    public AdapterUserEventItemBinding(ConstraintLayout rootView, TextView eventDatesView, ThumbnailView eventImageView,
                                       TextView eventLocationView, TextView eventNameView) {
        this.rootView = rootView;
        this.eventDatesView = eventDatesView;
        this.eventImageView = eventImageView;
        this.eventLocationView = eventLocationView;
        this.eventNameView = eventNameView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
