/*
 * Sets up the FaceUnity native library once per process. It reads the v3.bundle asset into memory
 * and passes it, with the caller's data, to fuSetup. It logs the native error code and message
 * when setup returns 0. A static flag records the outcome: after a success, later initialize calls
 * skip the work and return true, while a failure leaves the flag false so a later call tries
 * again.
 */
package com.faceunity;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.faceunity.wrapper.faceunity;
import com.meetme.util.Streams;

import java.io.InputStream;

public class FaceUnityLoader {
    private static final String TAG = FaceUnityLoader.class.getSimpleName();
    private static final String BUNDLE_V3 = "v3.bundle";

    private static boolean sInitialized;

    private FaceUnityLoader() {
    }

    public static boolean initialize(Context context, byte[] data) {
        if (!sInitialized) {
            synchronized (FaceUnityLoader.class) {
                // The result of this attempt, true or false, overwrites the flag while the class
                // lock is held.
                sInitialized = initRenderer(context, data);
            }
        } else {
            Log.i(TAG, "Skipping init; already initialized");
        }

        return sInitialized;
    }

    private static boolean initRenderer(Context context, byte[] data) {
        boolean success = false;
        InputStream is = null;

        try {
            final AssetManager assets = context.getAssets();
            is = assets.open(BUNDLE_V3);
            // The whole asset is buffered because fuSetup takes a byte array.
            byte[] v3data = Utils.readAllBytes(is);
            is.close();

            // Initialize bundle v3
            final int setup = faceunity.fuSetup(v3data, data);
            Log.i(TAG, "fuSetup result: " + setup);

            // fuSetup reports failure as 0; any other value counts as success.
            if (setup != 0) {
                success = true;
            } else {
                int errorCode = faceunity.fuGetSystemError();
                String error = faceunity.fuGetSystemErrorString(errorCode);
                Log.e(TAG, "Failed to initialize FaceUnity: " + errorCode + " " + error);
            }
        } catch (Exception e) {
            Log.e(TAG, "FaceUnity initialization failed", e);
        } finally {
            // Runs on every path, including after the explicit close above and when an exception
            // is thrown before it.
            Streams.closeQuietly(is);
        }

        return success;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
