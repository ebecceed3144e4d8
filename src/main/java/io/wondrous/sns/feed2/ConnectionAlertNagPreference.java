/*
 * Persists, under one SharedPreferences key, the time the data-usage nag was last accepted, and
 * allows showing it again once 24 hours have passed.
 */
package io.wondrous.sns.feed2;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import io.wondrous.sns.preference.LongPreference;

public class ConnectionAlertNagPreference extends LongPreference {

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms, computed in long arithmetic.
     */
    public static final long DELAY_DATA_USAGE_NAG = 24 * 3600 * 1000L;
    public static final String PREFS_KEY_DATA_USAGE_NAG = "data_nag_for_live";

    public ConnectionAlertNagPreference(@NonNull SharedPreferences prefs) {
        super(prefs, PREFS_KEY_DATA_USAGE_NAG);
    }

    public boolean isEligibleToShow() {
        // Example: accepted at time t, this stays false until the clock reaches t + 86,400,000 ms.
        return get() + DELAY_DATA_USAGE_NAG <= System.currentTimeMillis();
    }

    public void onNagAccepted() {
        set(System.currentTimeMillis());
    }
}
