/*
 * Every instance behaves alike: onClick ignores both kind and the pressed button, and only
 * dismisses.
 */
package app.core;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog (kind 7: the search screen's contacts-permission
 * notice; 17 and 18: Cancel of the profile page's report reasons and of its private video's upgrade
 * prompt).
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Works the same for a positive, negative or list-item click.
        dialog.dismiss();
    }
}
