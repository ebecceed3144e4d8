/*
 * Handles a switch flip according to its kind: one branch may reject the change and undo it, while
 * the other records the new state on a row and forwards it to that row's handler.
 */
package app.core;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.dratatia.miratia.ui.UserSearchActivity;

/**
 * Switch listener of several screens; kind picks the branch and target must be what that branch
 * casts it to. 7: UserSearchActivity's save-search switch, a supporter feature. 8: the switch of a
 * FilterRow row, whose state is kept and handed to the row's handler.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Every kind other than 7 takes the default branch and needs a FilterRow target, not only
        // kind 8.
        switch (kind) {
            case 7: {
                UserSearchActivity activity = (UserSearchActivity) target;
                // Saving searches needs a supporter account; a missing flag counts as none.
                if (isChecked && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("IsSupporter", false)) {
                    // setChecked(false) fires this listener again with isChecked false; that call
                    // fails the check, so no second dialog appears.
                    button.setChecked(false);
                    activity.showUpgradeDialog();
                }
                break;
            }
            default: {
                FilterRow action = (FilterRow) target;
                // The row's checked field is updated before its handler runs, so the handler sees
                // the new state.
                action.checked = isChecked;
                action.handler.onClick(button, isChecked);
                break;
            }
        }
    }
}
