/*
 * Supplies a dialog to the fragment framework. A dialog preset in the public dialog field is used
 * first; otherwise a plain AlertDialog is built once from the host activity and cached in
 * alertDialog. Cancellation is passed on to cancelListener when one is set.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;

public class AlertDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    public AlertDialogFragment() {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        // With no listener set, cancelling does nothing here.
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            // Only the fallback path turns off showsDialog; a preset dialog leaves that setting as
            // it is.
            setShowsDialog(false);
            if (this.alertDialog == null) {
                Activity activity = getActivity();
                // Throws if the fragment has no activity yet, because the builder needs one.
                Intrinsics.checkNotNull(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                this.alertDialog = builder.create();
            }
            dialog = this.alertDialog;
        }
        return dialog;
    }

    public AlertDialogFragment(int i) {
    }
}
