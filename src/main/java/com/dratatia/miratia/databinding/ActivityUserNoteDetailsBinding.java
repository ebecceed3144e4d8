/*
 * Binds R.layout.activity_user_note_details, whose only looked-up view is the note EditText, with
 * inflate building the tree and bind filling the fields.
 */
package com.dratatia.miratia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.dratatia.miratia.R;

/**
 * View binding over R.layout.activity_user_note_details: the root and the views the screen reads, by id.
 */
public final class ActivityUserNoteDetailsBinding {

    private final LinearLayout rootView;
    public final EditText note;

    private ActivityUserNoteDetailsBinding(LinearLayout rootView, EditText note) {
        this.rootView = rootView;
        this.note = note;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityUserNoteDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUserNoteDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns the layout's own root because attachToRoot is false; attaching is done by hand
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_user_note_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUserNoteDetailsBinding bind(View rootView) {
        EditText note = rootView.findViewById(R.id.note);
        // The cast throws unless the root is a LinearLayout; a missing note id leaves note null.
        return new ActivityUserNoteDetailsBinding((LinearLayout) rootView, note);
    }
}
