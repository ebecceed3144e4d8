// Stand-in for the Crashlytics SDK (com.crashlytics.android), not the real library.
package com.crashlytics.android;

import android.util.Log;

/**
 * Crash reporting entry point. This stand-in reports nowhere; it writes to the device log.
 */
public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private static volatile String sUserIdentifier;

    private Crashlytics() {
    }

    public static void setUserIdentifier(String identifier) {
        sUserIdentifier = identifier;
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception (user " + sUserIdentifier + ")", throwable);
    }
}
