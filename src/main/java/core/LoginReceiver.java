/*
 * Passes a broadcast on to LoginActivity's auto login.
 */
package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.ui.LoginActivity;

/**
 * LoginActivity's receiver for a location update (kind 0), a location that cannot be had (kind 1)
 * and a Play services registration (kind 2): each of them lets the auto login start, once.
 */
public final class LoginReceiver extends BroadcastReceiver {
    public final LoginActivity activity;
    public final int kind;

    public LoginReceiver(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public LoginReceiver(LoginActivity activity) {
        // Without a kind, the receiver counts as kind 1; onReceive does the same for every kind.
        this(activity, 1);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The started flag lives on the application instance, so this receiver, its other kinds
        // and LoginTimerTask all read the same value.
        if (!MiratiaApplication.instance.autoLoginStarted) {
            activity.attemptAutoLogin();
        }
    }
}
