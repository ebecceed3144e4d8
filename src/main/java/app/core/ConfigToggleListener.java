/*
 * Saves the checked state of one switch on ConfigActivity as a boolean preference whenever that
 * switch is clicked. The type given at construction picks the ProfileCounterKey. Types 0 and 4
 * write straight to the activity's prefs, and type 5 sets two keys together. Every other type,
 * including unlisted ones, goes through CollectionUtils2.putFlag on an editor from
 * activity.flags.prefs.
 */
package app.core;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.dratatia.miratia.ui.ConfigActivity;

public final class ConfigToggleListener implements View.OnClickListener {
    public final int type;
    public final ConfigActivity activity;
    public final Switch toggle;

    public ConfigToggleListener(ConfigActivity activity, Switch toggle, int type) {
        this.type = type;
        this.activity = activity;
        this.toggle = toggle;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                // The switch has already toggled when the click listener runs, so isChecked
                // reports the new state.
                this.activity.prefs.edit().putBoolean(ProfileCounterKey.IS_TEST_UPLOAD_PHOTO.getKey(), this.toggle.isChecked()).apply();
                return;
            case 1:
                AppPreferences appPreferences = this.activity.flags;
                Switch button = this.toggle;
                // putFlag receives the key, an editor from activity.flags.prefs rather than
                // activity.prefs, and the new value.
                CollectionUtils2.putFlag(ProfileCounterKey.IS_TEST_POST_REG_INTERSTITIAL, appPreferences.prefs.edit(), button.isChecked());
                return;
            case 2:
                AppPreferences appPreferences2 = this.activity.flags;
                Switch button2 = this.toggle;
                CollectionUtils2.putFlag(ProfileCounterKey.IS_TEST_VIDEO_ICON_IN_CHAT, appPreferences2.prefs.edit(), button2.isChecked());
                return;
            case 3:
                AppPreferences appPreferences3 = this.activity.flags;
                Switch button3 = this.toggle;
                CollectionUtils2.putFlag(ProfileCounterKey.IS_TEST_SETTINGS_SCREEN, appPreferences3.prefs.edit(), button3.isChecked());
                return;
            case 4:
                this.activity.prefs.edit().putBoolean(ProfileCounterKey.IS_TEST_NEW_REGISTRATION.getKey(), this.toggle.isChecked()).apply();
                return;
            case 5:
                ConfigActivity configActivity = this.activity;
                AppPreferences flags = configActivity.flags;
                CompoundButton button5 = this.toggle;
                // One switch drives both the test flag and the enable flag, each through its own
                // editor, so the two keys always receive the same value.
                CollectionUtils2.putFlag(ProfileCounterKey.IS_TEST_IN_HOUSE_VIDEO_CALLING, flags.prefs.edit(), button5.isChecked());
                AppPreferences flags2 = configActivity.flags;
                CollectionUtils2.putFlag(ProfileCounterKey.SHOULD_ENABLE_IN_HOUSE_VIDEO_CALLING, flags2.prefs.edit(), button5.isChecked());
                return;
            case 6:
                AppPreferences appPreferences4 = this.activity.flags;
                Switch button6 = this.toggle;
                CollectionUtils2.putFlag(ProfileCounterKey.IS_TEST_BOOKMARK_TOAST, appPreferences4.prefs.edit(), button6.isChecked());
                return;
            // Any type outside 0 to 6 lands here.
            default:
                AppPreferences appPreferences5 = this.activity.flags;
                Switch button7 = this.toggle;
                CollectionUtils2.putFlag(ProfileCounterKey.IS_TEST_EMPTY_CHAT_SCREEN, appPreferences5.prefs.edit(), button7.isChecked());
                return;
        }
    }
}
