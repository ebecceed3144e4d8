/*
 * Provides a configuration screen for test flags, the environment, the terms-of-service version
 * and a settings fragment. onCreate wires each switch to a ConfigToggleListener with its own index
 * and shows its stored state from the PreferencesStore. It then adds SettingsFragment at once and
 * connects the TOS version text and the force-TOS checkbox to their listeners. logout removes
 * account and session keys from the default preferences, clears the file cache, logs what remains
 * and restarts the app into LoginActivity through ProcessPhoenix's PhoenixActivity.
 */
package com.dratatia.miratia.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.R;
import com.jakewharton.processphoenix.PhoenixActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

import app.core.AppPreferences;
import core.ConfigHelper;
import core.EnvironmentClickListener;
import core.FileUtils;
import app.core.FragmentManager;
import app.core.FragmentTransaction;
import core.ForceTosListener;
import app.core.HostActivity;
import app.core.PreferencesStore;
import app.core.ProfileCounterKey;
import core.SettingsFragment;
import app.core.ConfigToggleListener;
import core.TosTextWatcher;
import core.ToolbarInsetsListener;
import core.ViewTags;
import androidx.core.view.ViewCompat;

public class ConfigActivity extends HostActivity {
    public static final int NO_REQUEST_CODE = 0;

    /**
     * prefs is the default preference file that logout edits; flags is the store the switches and
     * TOS controls read; environments supplies the name shown in the environment label.
     */
    public SharedPreferences prefs;
    public AppPreferences environments;
    public PreferencesStore flags;

    public TextView environmentLabel;
    public ConfigHelper helper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_config);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        WeakHashMap weakHashMap = ViewTags.tagMap;
        ToolbarInsetsListener listener = new ToolbarInsetsListener(5, this);
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, listener);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        flags = new PreferencesStore(MiratiaApplication.instance);
        environments = new AppPreferences(this);

        environmentLabel = (TextView) findViewById(R.id.environment);
        environmentLabel.setOnClickListener(new EnvironmentClickListener(this, 2));

        Switch newRegistrationSwitch = (Switch) findViewById(R.id.new_registration_switch);
        // Each listener is attached before setChecked; setChecked doesn't fire click listeners, so
        // showing the stored state triggers no toggle. The eight switches use indices 0 to 7, each
        // once.
        newRegistrationSwitch.setOnClickListener(new ConfigToggleListener(this, newRegistrationSwitch, 4));
        newRegistrationSwitch.setChecked(this.flags.preferences.getBoolean(ProfileCounterKey.IS_TEST_NEW_REGISTRATION.getKey(), false));

        Switch uploadPhotoSwitch = (Switch) findViewById(R.id.upload_photo_switch);
        uploadPhotoSwitch.setOnClickListener(new ConfigToggleListener(this, uploadPhotoSwitch, 0));
        uploadPhotoSwitch.setChecked(this.flags.preferences.getBoolean(ProfileCounterKey.IS_TEST_UPLOAD_PHOTO.getKey(), false));

        Switch postRegistrationSwitch = (Switch) findViewById(R.id.post_reg_switch);
        postRegistrationSwitch.setOnClickListener(new ConfigToggleListener(this, postRegistrationSwitch, 1));
        // Two switches read their state through PreferencesStore helper methods instead of a raw
        // key lookup with a false default.
        postRegistrationSwitch.setChecked(this.flags.isTestPostRegistration());

        Switch emptyChatSwitch = (Switch) findViewById(R.id.empty_chat_switch);
        emptyChatSwitch.setOnClickListener(new ConfigToggleListener(this, emptyChatSwitch, 7));
        emptyChatSwitch.setChecked(this.flags.preferences.getBoolean(ProfileCounterKey.IS_TEST_EMPTY_CHAT_SCREEN.getKey(), false));

        Switch settingsSwitch = (Switch) findViewById(R.id.settings_switch);
        settingsSwitch.setOnClickListener(new ConfigToggleListener(this, settingsSwitch, 3));
        settingsSwitch.setChecked(this.flags.preferences.getBoolean(ProfileCounterKey.IS_TEST_SETTINGS_SCREEN.getKey(), false));

        Switch videoIconSwitch = (Switch) findViewById(R.id.video_icon_switch);
        videoIconSwitch.setOnClickListener(new ConfigToggleListener(this, videoIconSwitch, 2));
        videoIconSwitch.setChecked(this.flags.preferences.getBoolean(ProfileCounterKey.IS_TEST_VIDEO_ICON_IN_CHAT.getKey(), false));

        Switch bookmarkToastSwitch = (Switch) findViewById(R.id.bookmark_toast_switch);
        bookmarkToastSwitch.setOnClickListener(new ConfigToggleListener(this, bookmarkToastSwitch, 6));
        bookmarkToastSwitch.setChecked(this.flags.preferences.getBoolean(ProfileCounterKey.IS_TEST_BOOKMARK_TOAST.getKey(), false));

        Switch inHouseVideoCallingSwitch = (Switch) findViewById(R.id.in_house_video_calling_switch);
        inHouseVideoCallingSwitch.setOnClickListener(new ConfigToggleListener(this, inHouseVideoCallingSwitch, 5));
        inHouseVideoCallingSwitch.setChecked(this.flags.isTestInHouseVideoCalling());

        environmentLabel.setText(environments.getEnvironmentName());

        SettingsFragment frag = new SettingsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = new FragmentTransaction(fragmentManager);
        // The fragment goes into the container view under the tag SettingsFragment.
        transaction.doAddOp(R.id.container, frag, "SettingsFragment", 1);
        // Commit right away, allowing state loss
        if (transaction.addToBackStack) {
            throw new IllegalStateException("This transaction is already being added to the back stack");
        }
        // The check above rules out a transaction already meant for the back stack, and this flag
        // then stops it being added later.
        transaction.allowAddToBackStack = false;
        // The transaction goes straight to the manager's execSingleAction instead of a commit
        // queue.
        transaction.manager.execSingleAction(transaction, true);

        EditText tosLabel = (EditText) findViewById(R.id.tos);
        // The stored version is set before the watcher is added, so filling the field is not taken
        // as an edit.
        tosLabel.setText(String.valueOf(this.flags.getTosVersion()));
        tosLabel.addTextChangedListener(new TosTextWatcher(this, tosLabel));

        CheckBox checkBoxLabel = (CheckBox) findViewById(R.id.force_tos);
        // Checked state is set before the listener for the same reason, so the initial value is
        // not reported as a change.
        checkBoxLabel.setChecked(flags.isForceTos());
        checkBoxLabel.setOnCheckedChangeListener(new ForceTosListener(1, this));
    }

    public final void logout() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor reset = prefs.edit();
        // UserId is removed first with commit, which writes synchronously; the application context
        // reaches the same default preferences file as this.prefs.
        reset.remove("UserId").commit();

        // Clear prefs
        this.prefs.edit().remove("AccountEmail")
                .putBoolean("AccountPassword", false)
                .remove("SetupProfile")
                .remove("isLoggedOut")
                .remove("ServiceRootOverride")
                .remove("SessionId")
                .remove("NumLogins")
                .remove("UserId")
                .remove("AccountPassword")
                .remove("AccountEmail")
                .apply();

        FileUtils.clearCache();
        // apply updates memory at once and disk later, so this dump already shows the cleared
        // keys.
        Map<String, ?> map = this.prefs.getAll();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Each remaining key and its value are written to the debug log under the
            // SharedPreferences tag.
            Log.d("SharedPreferences", entry.getKey() + ": " + entry.getValue());
        }

        Intent[] restartAppIntents = new Intent[] {
                new Intent(this, LoginActivity.class)
        };

        // The flags add up to NEW_TASK, CLEAR_TASK and CLEAR_TOP; CLEAR_TASK works only with
        // NEW_TASK, so the login screen starts in a fresh task with the old activities gone.
        restartAppIntents[0].addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        restartAppIntents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent callingIntent = new Intent(this, PhoenixActivity.class);
        callingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // PhoenixActivity receives the restart intents and this process's pid through these
        // extras, which ProcessPhoenix uses to restart the app into LoginActivity.
        callingIntent.putParcelableArrayListExtra("phoenix_restart_intents",
                new ArrayList<Intent>(Arrays.asList(restartAppIntents)));
        callingIntent.putExtra("phoenix_main_process_pid",
                android.os.Process.myPid());
        startActivity(callingIntent);
    }
}
