/*
 * Returns the stored id, or creates a random UUID string, stores it and returns it. The method is
 * synchronized so two first calls cannot each store a different id. apply writes in the
 * background, but later reads of the in-memory preferences see the value at once.
 */
package com.dratatia.miratia.util;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * An id for this installation, made once and kept in the default preferences.
 */
public class DeviceHelper {

    private static final String DEVICE_ID = "DeviceId";

    public static synchronized String id(Context context) {
        String id = PreferenceManager.getDefaultSharedPreferences(context).getString(DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(DEVICE_ID, id).apply();
        }
        return id;
    }
}
