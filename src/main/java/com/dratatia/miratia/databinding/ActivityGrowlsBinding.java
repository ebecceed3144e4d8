/*
 * Wraps R.layout.activity_growls: inflate builds it, bind finds the list and the empty text by id,
 * and the private constructor stores them.
 */
package com.dratatia.miratia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.dratatia.miratia.R;

/**
 * View binding over R.layout.activity_growls: the root and the views the screen reads, by id.
 */
public final class ActivityGrowlsBinding {

    private final LinearLayout rootView;
    public final ListView list;
    public final TextView empty;

    private ActivityGrowlsBinding(LinearLayout rootView, ListView list, TextView empty) {
        this.rootView = rootView;
        this.list = list;
        this.empty = empty;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGrowlsBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    public static ActivityGrowlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind receives the layout's root, not parent; attachToParent true
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_growls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGrowlsBinding bind(View rootView) {
        ListView list = rootView.findViewById(R.id.list);
        TextView empty = rootView.findViewById(R.id.empty);
        // Throws if the root is not a LinearLayout; an absent id yields a null field.
        return new ActivityGrowlsBinding((LinearLayout) rootView, list, empty);
    }
}
