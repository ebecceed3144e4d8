package app.core;

import android.app.DatePickerDialog;

import com.dratatia.miratia.ui.BaseActivity;
import com.miratia.api.data.user.UserDetails;

import java.util.Calendar;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Asks a user with no stored birthday for it. A birthday under 18 years ago signs the user out; an
 * older one is stored. A profile that already holds a birthday stores it and closes the gate.
 */
public final class BirthdayGate implements DatePickerDialog.OnDateSetListener {
    public BaseActivity activity;
    public AppPreferences preferences;
    public CompositeDisposable disposables;
    public StoreOwner storeOwner;
    public DatePickerDialog dialog;

    public void show() {
        Calendar now = Calendar.getInstance();
        dialog = new DatePickerDialog(activity, this, now.get(Calendar.YEAR) - 18, now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
        Calendar birthday = Calendar.getInstance();
        birthday.clear();
        birthday.set(year, month, dayOfMonth);
        long millis = birthday.getTimeInMillis();
        String age = UserFormatter.ageOf(millis);

        if (age == null || Integer.parseInt(age) < 18) {
            activity.logoutAndClearData();
            return;
        }

        preferences.prefs.edit().putLong(ProfileCounterKey.BIRTHDAY.getKey(), millis).apply();
    }

    public void onProfile(UserDetails profile) {
        String birthday = profile.getBirthday();
        if (birthday != null && preferences instanceof PreferencesStore) {
            ((PreferencesStore) preferences).setBirthday(birthday);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
