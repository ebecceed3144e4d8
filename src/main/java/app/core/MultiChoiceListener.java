/*
 * Keeps a text field in step with a multi-choice dialog as each box is ticked. Made without a
 * screen, it updates the shared selected array itself and rebuilds the text from it. Made with an
 * EditProfileActivity, it leaves the joining to joinSelectedNames and writes the result to both
 * the profile and the field.
 */
package app.core;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.user.EditProfileActivity;

import java.util.ArrayList;

/**
 * A multi-choice search field (kind 0 type, 1 looking for): the checked items, joined by ", ",
 * become the field's text; with none checked it reads "All", which the search leaves out.
 * With an EditProfileActivity it is the profile's field instead (kind 1 "I am", 0 "looking for"):
 * the joined names (none checked gives no value) also go into the profile.
 */
public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] selected;
    public final String[] items;
    public final TextView field;
    public final int kind;
    public final EditProfileActivity activity;

    public MultiChoiceListener(boolean[] selected, String[] items, TextView field, int kind) {
        this.selected = selected;
        this.items = items;
        this.field = field;
        this.kind = kind;
        this.activity = null;
    }

    public MultiChoiceListener(EditProfileActivity activity, boolean[] selected, String[] items, int kind) {
        this.selected = selected;
        this.items = items;
        // The field is taken from the screen's binding by kind, so the caller passes no view.
        this.field = kind == 1 ? activity.binding.iAm : activity.binding.lookingFor;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (activity != null) {
            String value = EditProfileActivity.Companion.joinSelectedNames(selected, items, which, isChecked);
            // With no profile loaded yet, the field still shows the value, but nothing is stored.
            if (activity.profile != null) {
                if (kind == 1) {
                    activity.profile.setIAm(value);
                } else {
                    activity.profile.setLookingFor(value);
                }
            }
            field.setText(value);
            return;
        }
        // selected is the caller's array, so the change is visible to the caller. which indexes
        // both arrays, and selected must be at least as long as items.
        selected[which] = isChecked;
        ArrayList<String> checked = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) checked.add(items[i]);
        }
        // Example: with items A, B and C, checking A and C gives "A, C"; unchecking both leaves
        // the list empty and shows the "all" string.
        field.setText(checked.isEmpty() ? field.getContext().getString(R.string.all) : TextUtils.join(", ", checked));
    }
}
