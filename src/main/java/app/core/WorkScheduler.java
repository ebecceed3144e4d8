/*
 * Holds one static, mutable activity reference shared across the process; the class cannot be
 * instantiated.
 */
package app.core;

import android.app.Activity;

/**
 * The most recently created screen, for work that needs an activity context.
 */
public final class WorkScheduler {
    public static Activity currentActivity;

    private WorkScheduler() {
    }
}
