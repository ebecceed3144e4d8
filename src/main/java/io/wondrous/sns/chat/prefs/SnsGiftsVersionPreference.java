/*
 * Wraps SharedPreferences as a string preference stored under one fixed key, with null as its
 * default value.
 */
package io.wondrous.sns.chat.prefs;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import io.wondrous.sns.preference.StringPreference;

public class SnsGiftsVersionPreference extends StringPreference {
    public SnsGiftsVersionPreference(@NonNull SharedPreferences preferences) {
        super(preferences, "PREF_KEY_GIFT_ETAG_VERSION", null);
    }
}
