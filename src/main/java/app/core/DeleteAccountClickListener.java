/*
 * One instance handles both buttons of the confirmation. The request runs on the io scheduler, its
 * outcome is handled on the main thread, and the subscription is kept in the activity's
 * disposables.
 */
package app.core;

import android.content.DialogInterface;

import com.dratatia.miratia.ui.SettingsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The settings screen's confirmation of "delete account" (kind 1): yes deletes the account on the
 * server, then SettingsUpdateHandler kind 1 signs out and clears the phone's data (kind 2 shows a
 * failure); no only closes the dialog.
 */
public final class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public DeleteAccountClickListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button, including negative, skips the request.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.disposables.add(activity.storeOwner.api.deleteUser()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SettingsUpdateHandler(activity, 1)::invoke, new SettingsUpdateHandler(activity, 2)::invoke));
        }
        // The dialog is dismissed at once for either button, so it is gone before the server
        // answers.
        dialog.dismiss();
    }
}
