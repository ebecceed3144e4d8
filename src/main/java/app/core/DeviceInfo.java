/*
 * Two static accessors read the platform's Build fields at call time, and the class holds no
 * state.
 */
package app.core;

import android.os.Build;

/**
 * The device description sent with the session request.
 */
public final class DeviceInfo {
    /**
     * Private, so the class only offers its static methods.
     */
    private DeviceInfo() {
    }

    /**
     * The device model, e.g. "Pixel 7".
     */
    public static String name() {
        return Build.MODEL;
    }

    /**
     * The Android release, e.g. "14".
     */
    public static String version() {
        return Build.VERSION.RELEASE;
    }
}
