/*
 * Binds R.layout.activity_more: inflate builds it, bind finds the loading include, the menu list
 * and the two buttons, and the constructor keeps them with the root.
 */
package com.dratatia.miratia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.google.android.material.button.MaterialButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dratatia.miratia.R;

/**
 * View binding over R.layout.activity_more: the root and the views the screen reads, by id.
 */
public final class ActivityMoreBinding {

    private final LinearLayout rootView;
    /**
     * Typed as a nested LoadingBinding rather than a View.
     */
    public final LoadingBinding loadingView;
    public final RecyclerView mainMenu;
    public final Button helpButton;
    public final MaterialButton supportButton;

    private ActivityMoreBinding(LinearLayout rootView, LoadingBinding loadingView, RecyclerView mainMenu, Button helpButton, MaterialButton supportButton) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.mainMenu = mainMenu;
        this.helpButton = helpButton;
        this.supportButton = supportButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout's root; with attachToParent true the parent
        // must be non-null.
        View root = inflater.inflate(R.layout.activity_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMoreBinding bind(View rootView) {
        // The view with id loadingView is passed straight to LoadingBinding.bind, which builds the
        // nested binding from it.
        LoadingBinding loadingView = LoadingBinding.bind(rootView.findViewById(R.id.loadingView));
        RecyclerView mainMenu = rootView.findViewById(R.id.mainMenu);
        Button helpButton = rootView.findViewById(R.id.helpButton);
        // The field name is the id in camel case, support_button becoming supportButton.
        MaterialButton supportButton = rootView.findViewById(R.id.support_button);
        // The cast throws unless the root is a LinearLayout.
        return new ActivityMoreBinding((LinearLayout) rootView, loadingView, mainMenu, helpButton, supportButton);
    }
}
