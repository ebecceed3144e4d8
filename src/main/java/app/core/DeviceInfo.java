package app.core;

import android.os.Build;

/**
 * The device description sent with the session request, and the value cached from the last
 * known location, which a new location clears.
 */
public final class DeviceInfo {
    public static Object cachedValue;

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

    public static void setCachedValue(Object value) {
        cachedValue = value;
    }
}
