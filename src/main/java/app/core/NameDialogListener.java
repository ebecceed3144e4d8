/*
 * Handles a click on a dialog button by writing into a TextView and then dismissing the dialog.
 * The two constructors take the same three references in swapped order, and only the clear flag
 * records which one was used.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.dratatia.miratia.ui.SearchProfileActivity;

/**
 * The profile-name dialog's buttons. Built (field, input) it is "OK": the typed name becomes the
 * field's text; built (input, field) it is "Clear": the field is emptied.
 */
public final class NameDialogListener implements DialogInterface.OnClickListener {
    public final SearchProfileActivity activity;
    public final TextView field;
    public final EditText input;
    public final boolean clear;

    public NameDialogListener(SearchProfileActivity activity, TextView field, EditText input) {
        this.activity = activity;
        this.field = field;
        this.input = input;
        this.clear = false;
    }

    public NameDialogListener(SearchProfileActivity activity, EditText input, TextView field) {
        this.activity = activity;
        this.field = field;
        this.input = input;
        this.clear = true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When clear is false the typed text is trimmed first, so "  abc " becomes "abc". In both
        // cases the dialog is dismissed only after the text is set.
        field.setText(clear ? null : input.getText().toString().trim());
        dialog.dismiss();
    }
}
