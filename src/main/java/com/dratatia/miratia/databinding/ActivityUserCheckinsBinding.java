/*
 * Binds R.layout.activity_user_checkins: inflate builds it, bind finds the loading include, the
 * empty text and the check-ins list by id, and the private constructor stores them with the root.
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
 * View binding over R.layout.activity_user_checkins: the root and the views the screen reads, by id.
 */
public final class ActivityUserCheckinsBinding {

    private final LinearLayout rootView;
    public final LoadingBinding loadingView;
    public final TextView empty;
    public final EmptyRecyclerView userCheckinsView;

    private ActivityUserCheckinsBinding(LinearLayout rootView, LoadingBinding loadingView, TextView empty, EmptyRecyclerView userCheckinsView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.empty = empty;
        this.userCheckinsView = userCheckinsView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityUserCheckinsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUserCheckinsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind sees the layout root rather than parent;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_user_checkins, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUserCheckinsBinding bind(View rootView) {
        // The loadingView view is handed to LoadingBinding.bind rather than stored as a plain
        // view.
        LoadingBinding loadingView = LoadingBinding.bind(rootView.findViewById(R.id.loadingView));
        TextView empty = rootView.findViewById(R.id.empty);
        // The assignment casts to EmptyRecyclerView and throws if the layout puts another type at
        // this id.
        EmptyRecyclerView userCheckinsView = rootView.findViewById(R.id.userCheckinsView);
        // The root must be a LinearLayout or the cast throws.
        return new ActivityUserCheckinsBinding((LinearLayout) rootView, loadingView, empty, userCheckinsView);
    }
}
