/*
 * Calls permitUnsafeIntentLaunch, available from API 31, and returns the builder for chaining.
 */
package app.core;

import android.os.StrictMode;

public abstract class StrictModeCompat {
    public static StrictMode.VmPolicy.Builder permitUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
