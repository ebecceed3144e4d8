/*
 * Puts the choice tapped in a list dialog into a text field, then closes the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * A single-choice search field (kind 0 race, 1 status, 2 last active, 3 signup): the picked
 * choice becomes the field's text, which the search sends.
 */
public final class ChoiceSelectListener implements DialogInterface.OnClickListener {
    public final TextView field;
    public final String[] choices;
    public final int kind;

    public ChoiceSelectListener(TextView field, String[] choices, int kind) {
        this.field = field;
        this.choices = choices;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes choices directly, so the dialog must list this same array in the same
        // order, or an out-of-range index throws ArrayIndexOutOfBoundsException.
        field.setText(choices[which]);
        dialog.dismiss();
    }
}
