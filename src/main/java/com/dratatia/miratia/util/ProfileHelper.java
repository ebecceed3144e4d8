/*
 * Reads the user id through a new AuthenticationManager on each call, and stores the push
 * registration id under one preferences key. The write uses apply, so the value is in memory at
 * once and reaches disk later.
 */
package com.dratatia.miratia.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The signed-in user's id and the push registration id, kept in the default preferences.
 */
public class ProfileHelper {

    private static final String REGISTRATION_ID = "RegistrationId";

    public static int getUserId(Context context) {
        return new AuthenticationManager(context).getUserId();
    }

    public static void setRegistrationId(Context context, String registrationId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(REGISTRATION_ID, registrationId).apply();
    }
}
