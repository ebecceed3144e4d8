/*
 * Inflates or wraps the loading layout and keeps only its LinearLayout root; inflate builds the
 * view tree and hands it to bind, which does the cast.
 */
package com.dratatia.miratia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.dratatia.miratia.R;

/**
 * View binding over R.layout.loading: the root and the views the screen reads, by id.
 */
public final class LoadingBinding {

    private final LinearLayout rootView;

    private LoadingBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view separately, while a given parent still supplies
        // the layout parameters.
        View root = inflater.inflate(R.layout.loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingBinding bind(View rootView) {
        // Throws ClassCastException when the root is not a LinearLayout.
        return new LoadingBinding((LinearLayout) rootView);
    }
}
