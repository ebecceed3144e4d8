package com.meetme.broadcast;

import android.content.Context;

/**
 * General utility functions for broadcasting endpoints.
 */
@Deprecated
public final class Utils {

    /**
     * @deprecated use {@link BroadcastUtils#enableDebugging(boolean)}
     */
    @Deprecated
    public static void enableDebugging(boolean debug) {
        // Pure delegation, so behaviour stays identical to the replacement method.
        BroadcastUtils.enableDebugging(debug);
    }

    /**
     * Determines if this device has a camera.
     *
     * @param context a non-null Context
     * @return true if the device has a camera
     * @deprecated Use {@link BroadcastUtils#hasCamera(Context)} instead.
     */
    @Deprecated
    public static boolean hasCamera(Context context) {
        // Delegates unchanged, including how a null context is handled.
        return BroadcastUtils.hasCamera(context);
    }

    /**
     * Determines if this device has a front camera.
     *
     * @param context a non-null Context
     * @return true if the device has a front-facing camera
     * @deprecated Use {@link BroadcastUtils#hasFrontCamera(Context)} instead.
     */
    @Deprecated
    public static boolean hasFrontCamera(Context context) {
        // Delegates unchanged, including how a null context is handled.
        return BroadcastUtils.hasFrontCamera(context);
    }
}
