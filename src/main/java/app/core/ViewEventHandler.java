/*
 * One LiveData Observer class serves two observations of the activity's own profile, told apart by
 * kind. Kind 1 copies the loaded profile's birthday into the activity's settings; any other kind
 * hands the value as a Throwable to onLoadError.
 */
package app.core;

import androidx.lifecycle.Observer;

import com.dratatia.miratia.ui.BaseActivity;
import com.miratia.api.data.user.UserDetails;

/**
 * BaseActivity's observers of its own profile after login: kind 1 stores the loaded profile's
 * birthday, kind 2 reports a load error.
 */
public final class ViewEventHandler implements Observer<Object> {
    public final BaseActivity activity;
    public final int kind;

    public ViewEventHandler(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Null values are skipped for both kinds, before any cast is tried.
        if (value == null) {
            return;
        }

        if (kind == 1) {
            String birthday = ((UserDetails) value).getBirthday();
            if (birthday != null) {
                activity.settingsManager.setBirthday(birthday);
            }
        } else {
            activity.onLoadError((Throwable) value);
        }
    }
}
