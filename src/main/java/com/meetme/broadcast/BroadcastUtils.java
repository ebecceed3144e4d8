/*
 * Holds process-wide debug switches as public static flags and routes logging through them.
 * Verbose and debug output appear only while DEBUG is true, while warnings and errors are always
 * logged, under the shared tag when none is given. It also checks the device's camera features,
 * stores the last camera orientation in private preferences, and detaches or destroys surface
 * views.
 */
package com.meetme.broadcast;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import io.agora.rtc.Constants;

/**
 * Debug flags, logging and device helpers shared by the broadcasting endpoints.
 */
public final class BroadcastUtils {

    private static final String TAG = "Broadcast";

    private static final String PREFS = "com.meetme.broadcast";

    private static final String KEY_LAST_CAMERA_ORIENTATION = "last_camera_orientation";

    /** Log filter passed to the engine when its debugging is on: every level. */
    public static final long AGORA_DEBUG_LOG_LEVEL = Constants.LOG_FILTER_DEBUG;

    /**
     * Read on every logV and logD call, so flipping it takes effect for the next message without
     * any restart.
     */
    public static boolean DEBUG = false;

    public static boolean AGORA_DEBUG = false;

    public static boolean AGORA_MOCK = false;

    private BroadcastUtils() {
    }

    /**
     * Changes only DEBUG; the engine flags keep their current values.
     */
    public static void enableDebugging(boolean debug) {
        DEBUG = debug;
    }

    public static void enableDebugging(boolean debug, boolean agoraDebug, boolean agoraMock) {
        DEBUG = debug;
        AGORA_DEBUG = agoraDebug;
        AGORA_MOCK = agoraMock;
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean hasFrontCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public static void setLastCameraOrientation(Context context, int orientation) {
        // apply writes to memory at once and to disk in the background, so the call does not block
        // but returns no success result.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_LAST_CAMERA_ORIENTATION, orientation).apply();
    }

    /**
     * Detaches the view from its parent.
     *
     * @return always null, for the caller to clear its reference
     */
    @Nullable
    public static SurfaceView releaseSurfaceView(@Nullable SurfaceView view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Returning null lets callers detach a view and drop their reference in one assignment, as
        // in view = releaseSurfaceView(view).
        return null;
    }

    /**
     * Detaches the view and releases its surface; the view must not be used again.
     */
    public static void destroySurfaceView(@Nullable SurfaceView view) {
        if (view == null) return;
        // Detached before the release, so the parent no longer holds a view whose surface is gone.
        releaseSurfaceView(view);
        view.getHolder().getSurface().release();
    }

    public static void logV(String tag, String msg) {
        if (DEBUG) Log.v(tag, msg);
    }

    public static void logD(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void logW(String msg) {
        logW(TAG, msg);
    }

    public static void logW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logE(String msg, Throwable t) {
        logE(TAG, msg, t);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logE(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
