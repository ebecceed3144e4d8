/*
 * Timer job that hands the auto-login check to LoginActivity's UI thread.
 */
package core;

import com.dratatia.miratia.MiratiaApplication;
import com.dratatia.miratia.ui.LoginActivity;

import java.util.TimerTask;

/**
 * LoginActivity's five-second wait, for Play services registration (kind 0) or for a location
 * (kind 1): when it runs out, the auto login starts on the UI thread unless something already
 * started it.
 */
public final class LoginTimerTask extends TimerTask {
    public final LoginActivity activity;
    public final int kind;

    public LoginTimerTask(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // run is called on the Timer's own thread, so the check and the login are posted to the UI
        // thread.
        activity.runOnUiThread(() -> {
            // isFinishing keeps a closing screen from starting the login.
            if (!MiratiaApplication.instance.autoLoginStarted && !activity.isFinishing()) {
                activity.attemptAutoLogin();
            }
        });
    }
}
