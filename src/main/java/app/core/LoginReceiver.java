/*
 * Ties one screen to the login broadcast: every broadcast received makes that screen fetch the
 * user's settings again, and the intent's contents are never read.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatia.miratia.ui.BaseActivity;

/**
 * Receives the LOGIN_RECEIVER broadcast that MiratiaWorker sends after a background login update
 * cleared the fetched-settings flag, and fetches the user's settings again.
 */
public final class LoginReceiver extends BroadcastReceiver {
    public final BaseActivity activity;

    public LoginReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.fetchUserSettings();
    }
}
