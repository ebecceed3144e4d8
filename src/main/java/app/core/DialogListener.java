/*
 * Follows the same flow as the account deletion confirmation. The positive button subscribes to
 * lockPrivateMedia on the io scheduler with results on the main thread, and the subscription joins
 * the activity's disposables. Any button dismisses the dialog immediately.
 */
package app.core;

import android.content.DialogInterface;

import com.dratatia.miratia.ui.SettingsActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The settings screen's confirmation of "lock private media" (kind 0): yes locks the user's
 * private media again for everyone they unlocked it for (SettingsUpdateHandler kind 3 tells the
 * user, kind 4 shows a failure); no only closes the dialog.
 */
public final class DialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public DialogListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE sends the request, and negative or neutral clicks just close the
        // dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.disposables.add(activity.storeOwner.api.lockPrivateMedia()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SettingsUpdateHandler(activity, 3)::invoke, new SettingsUpdateHandler(activity, 4)::invoke));
        }
        // Runs before the server answers, so the result handlers act after the dialog is gone.
        dialog.dismiss();
    }
}
