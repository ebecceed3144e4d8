/*
 * Must be registered with the Application as its activity lifecycle callbacks. It counts started
 * activities, so the count is right only if every start is matched by a stop. Only the start that
 * lifts the count from 0 sets the foreground flags, and only the stop that brings it back to 0
 * tells the application.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the started activities: the app is in the foreground while one is started, and when
 * the last one stops the application (a BackgroundListener) is told it went to the background.
 */
public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public boolean foreground;
    public boolean backgrounded;
    public boolean firstLaunch;
    public int startedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The increment happens after the comparison, so it checks the old count: going from 0 to
        // 1 marks the app foreground, while going from 1 to 2 changes nothing.
        if (startedCount++ == 0) {
            foreground = true;
            backgrounded = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Cleared on every resume; this class never sets it to true.
        firstLaunch = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The decrement happens before the comparison, so it checks the new count and only the
        // stop from 1 to 0 reports. When one activity opens another, the new one starts before the
        // old one stops, so the count does not reach 0.
        if (--startedCount == 0 && activity.getApplication() instanceof BackgroundListener) {
            ((BackgroundListener) activity.getApplication()).onBackgrounded();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
