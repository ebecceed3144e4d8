/*
 * Wraps R.layout.activity_guests so a screen gets its guest list view and its empty text view as
 * typed fields: inflate builds the tree, bind looks them up, and the constructor stores them.
 */
package com.dratatia.miratia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dratatia.miratia.R;
import com.dratatia.miratia.util.views.EmptyRecyclerView;

/**
 * View binding over R.layout.activity_guests: the root and the views the screen reads, by id.
 */
public final class ActivityGuestsBinding {

    private final LinearLayout rootView;
    public final EmptyRecyclerView eventGuestsView;
    public final TextView empty;

    private ActivityGuestsBinding(LinearLayout rootView, EmptyRecyclerView eventGuestsView, TextView empty) {
        this.rootView = rootView;
        this.eventGuestsView = eventGuestsView;
        this.empty = empty;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGuestsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGuestsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root for bind; parent.addView then
        // attaches it, so parent must be non-null.
        View root = inflater.inflate(R.layout.activity_guests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGuestsBinding bind(View rootView) {
        // The lookup is assigned as EmptyRecyclerView, so the layout must declare that type at
        // this id or the assignment throws.
        EmptyRecyclerView eventGuestsView = rootView.findViewById(R.id.eventGuestsView);
        TextView empty = rootView.findViewById(R.id.empty);
        return new ActivityGuestsBinding((LinearLayout) rootView, eventGuestsView, empty);
    }
}
