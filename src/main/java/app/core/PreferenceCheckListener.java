/*
 * Forwards a CompoundButton's checked-state changes to a two-state preference. kind picks the
 * cast: 0 for CheckBoxPreference, 1 for SwitchPreference and any other value for
 * SwitchPreferenceCompat. The new state is then passed to that preference's w.
 */
package app.core;

import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

public final class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Must match the preference's actual class, or onCheckedChanged throws ClassCastException on
     * the first toggle.
     */
    public final int kind;
    public final TwoStatePreference preference;

    public PreferenceCheckListener(TwoStatePreference twoStatePreference, int kind) {
        this.kind = kind;
        this.preference = twoStatePreference;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = this.kind;
        TwoStatePreference preference = this.preference;
        switch (i) {
            case 0:
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
                // getClass is only a null check, so a null preference throws NullPointerException
                // before w runs.
                checkBoxPreference.getClass();
                checkBoxPreference.w(isChecked);
                return;
            case 1:
                SwitchPreference switchPreference = (SwitchPreference) preference;
                switchPreference.getClass();
                switchPreference.w(isChecked);
                return;
            // Every kind other than 0 and 1, negative values included, is treated as
            // SwitchPreferenceCompat.
            default:
                SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) preference;
                switchPreferenceCompat.getClass();
                switchPreferenceCompat.w(isChecked);
                return;
        }
    }
}
