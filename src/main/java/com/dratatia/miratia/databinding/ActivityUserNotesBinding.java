/*
 * Binds R.layout.activity_user_notes: inflate builds it, and bind looks up the loading include,
 * the empty text, the notes list and the add button, storing them with the root through the
 * private constructor.
 */
package com.dratatia.miratia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dratatia.miratia.R;
import com.dratatia.miratia.util.views.EmptyRecyclerView;

/**
 * View binding over R.layout.activity_user_notes: the root and the views the screen reads, by id.
 */
public final class ActivityUserNotesBinding {

    private final LinearLayout rootView;
    /**
     * Named loading here, not loadingView as in the other bindings, after the id this layout uses.
     */
    public final LoadingBinding loading;
    public final TextView empty;
    public final EmptyRecyclerView userNotesView;
    public final Button addNoteButton;

    private ActivityUserNotesBinding(LinearLayout rootView, LoadingBinding loading, TextView empty, EmptyRecyclerView userNotesView, Button addNoteButton) {
        this.rootView = rootView;
        this.loading = loading;
        this.empty = empty;
        this.userNotesView = userNotesView;
        this.addNoteButton = addNoteButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityUserNotesBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    public static ActivityUserNotesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout root; attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_user_notes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUserNotesBinding bind(View rootView) {
        // The loading view is passed to LoadingBinding.bind, which builds the nested binding.
        LoadingBinding loading = LoadingBinding.bind(rootView.findViewById(R.id.loading));
        TextView empty = rootView.findViewById(R.id.empty);
        EmptyRecyclerView userNotesView = rootView.findViewById(R.id.userNotesView);
        Button addNoteButton = rootView.findViewById(R.id.addNoteButton);
        // The cast throws unless the root is a LinearLayout.
        return new ActivityUserNotesBinding((LinearLayout) rootView, loading, empty, userNotesView, addNoteButton);
    }
}
