/*
 * Turns the activity_ccpa layout into typed fields: inflate builds the view tree and passes its
 * root to bind, which finds each child by id and hands them all to the private constructor.
 */
package com.dratatia.miratia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import com.dratatia.miratia.R;

/**
 * View binding over R.layout.activity_ccpa: the root and the views the screen reads, by id.
 */
public final class ActivityCcpaBinding {

    private final LinearLayout rootView;
    public final WebView notSellMyInfoWebView;
    public final CheckBox notSellMyInfoCheck;

    private ActivityCcpaBinding(LinearLayout rootView, WebView notSellMyInfoWebView, CheckBox notSellMyInfoCheck) {
        this.rootView = rootView;
        this.notSellMyInfoWebView = notSellMyInfoWebView;
        this.notSellMyInfoCheck = notSellMyInfoCheck;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCcpaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCcpaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so the result is the layout's own root rather than
        // parent; attaching is then done by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ccpa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCcpaBinding bind(View rootView) {
        WebView notSellMyInfoWebView = rootView.findViewById(R.id.not_sell_my_info_web_view);
        CheckBox notSellMyInfoCheck = rootView.findViewById(R.id.not_sell_my_info_check);
        // The cast throws if the root is not a LinearLayout; a missing id leaves its field null.
        return new ActivityCcpaBinding((LinearLayout) rootView, notSellMyInfoWebView, notSellMyInfoCheck);
    }
}
