/*
 * Dismisses the dialog on any button press, whatever which says.
 */
package app.core;

import android.content.DialogInterface;

/**
 * The OK button of BaseActivity's error dialog (kind 2): closes the dialog.
 */
public final class OkListener implements DialogInterface.OnClickListener {
    public final int kind;

    public OkListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
