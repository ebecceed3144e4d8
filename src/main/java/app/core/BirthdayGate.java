/*
 * Runs the birthday prompt. The caller fills the public fields, and show() opens a picker that
 * back and outside taps cannot close. A picked date goes to DialogClickListener kind 1 as if its
 * positive button were pressed.
 */
package app.core;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.dratatia.miratia.ui.BaseActivity;
import com.miratia.api.data.user.UserDetails;

import java.util.Calendar;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Asks a user with no stored birthday for it. The picked birthday is stored and sent to the server
 * with the user's details (DialogClickListener kind 1); a server that answers the user is too young
 * to use the service closes the account on the phone (AgeGateHandler). A profile that already holds
 * a birthday stores it and closes the gate.
 */
public final class BirthdayGate implements DatePickerDialog.OnDateSetListener {
    public BaseActivity activity;
    public AppPreferences preferences;
    public CompositeDisposable disposables;
    public StoreOwner storeOwner;
    public DatePickerDialog dialog;
    /** The user's details once loaded (onProfile), sent with the picked birthday. */
    public UserDetails userDetails;

    public void show() {
        Calendar now = Calendar.getInstance();
        // The picker opens at today's month and day eighteen years back; activity must be set
        // before show().
        dialog = new DatePickerDialog(activity, this, now.get(Calendar.YEAR) - 18, now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
        Calendar birthday = Calendar.getInstance();
        // clear() zeroes the time fields, so the birthday is the picked day's midnight;
        // DatePicker's month is zero-based like Calendar's.
        birthday.clear();
        birthday.set(year, month, dayOfMonth);
        new DialogClickListener(this, 1, birthday.getTime()).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    public void onProfile(UserDetails profile) {
        userDetails = profile;
        // The server sends the birthday as a timestamp; the month/day/year text is the app's own.
        Long birthday = profile.getBirthdayTimestamp();
        // A missing or zero timestamp stores nothing and leaves the picker up.
        if (birthday != null && birthday != 0) {
            preferences.prefs.edit().putLong(ProfileCounterKey.BIRTHDAY.getKey(), birthday).apply();
            // The picker is dismissed only when one exists and is showing, so a profile loaded
            // before show() just stores the value.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
