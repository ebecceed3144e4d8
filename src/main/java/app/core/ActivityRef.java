/*
 * A plain holder of one activity reference, kept in a final field, for work that runs after
 * construction.
 */
package app.core;

import android.app.Activity;

/**
 * Carries an activity to a task that runs later (UpdateBitmapRunnable, DispatchListener).
 */
public final class ActivityRef {
    public final Activity activity;

    public ActivityRef(Activity activity) {
        this.activity = activity;
    }
}
