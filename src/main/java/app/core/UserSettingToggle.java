/*
 * Writes a settings switch into the shared UserDetails and marks the screen as changed; for
 * anonymous viewing, turning the switch on also asks for confirmation. holder.value is the
 * handshake with that dialog. When it is set, the next change is stored, the flag is cleared and
 * no dialog opens.
 */
package app.core;

import android.view.View;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.SettingsActivity;
import com.miratia.api.data.user.UserDetails;

/**
 * A settings switch kept in the user's details, which the server receives when the screen is left:
 * kind 0 anonymous viewing, a Pro switch that is confirmed before it turns on (DialogClickListener3
 * puts it back for a user who is not Pro, or on no); kind 1 the travel indicator.
 */
public final class UserSettingToggle implements ToggleViewListener {
    public final SettingsActivity activity;
    public final BooleanHolder holder;
    public final UserDetails userDetails;
    public final int kind;

    public UserSettingToggle(SettingsActivity activity, BooleanHolder holder, UserDetails userDetails, int kind) {
        this.activity = activity;
        this.holder = holder;
        this.userDetails = userDetails;
        this.kind = kind;
    }

    @Override
    public Boolean getDefaultValue(View view) {
        return false;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onValueChanged(View view, Boolean checked) {
        // A null checked counts as off.
        boolean value = Boolean.TRUE.equals(checked);
        // This is set on every change, including one the dialog later reverts.
        activity.settingsChanged = true;
        if (kind == 1) {
            userDetails.setTravelIndicator(value);
            return;
        }
        // The value is stored before confirmation, so a revert undoes it only through the next
        // call.
        userDetails.setAnonymousViewing(value);
        // The dialog put the switch back: nothing more to confirm.
        if (holder.value) {
            holder.value = false;
            return;
        }
        // Turning the switch off needs no confirmation.
        if (value) {
            AppUiUtils.createConfirmDialog(activity, activity.getString(R.string.anonymous_viewing), activity.getString(R.string.pro_msg),
                    new DialogClickListener3(activity.settingsManager.isSupporter(), activity, holder, view, checked)).show();
        }
    }
}
