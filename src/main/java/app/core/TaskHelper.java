/*
 * Hands the context straight to DeviceHelper.id for the device id. INSTANCE is a constructor
 * reference, so every get yields a new TaskHelper.
 */
package app.core;

import android.content.Context;

import com.dratatia.miratia.util.DeviceHelper;

import javax.inject.Provider;

/**
 * Device helpers; INSTANCE is the app component's provider of the helper.
 */
public final class TaskHelper {
    public static final Provider<TaskHelper> INSTANCE = TaskHelper::new;

    /**
     * The installation's device id that the login calls send.
     */
    public static String getDeviceId(Context context) {
        return DeviceHelper.id(context);
    }
}
