/*
 * Boolean preference kept in the injected SharedPreferences under "videocall.airbrush.enabled",
 * with DEFAULT_ENABLED, true, passed as its third constructor argument.
 */
package io.wondrous.sns.videocalling

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

import javax.inject.Inject

/**
 *  Internal preference to track if Airbrush is enabled
 */
class VideoCallAirbrushEnabledPreference @Inject constructor(preferences: SharedPreferences) : BooleanPreference(preferences, "videocall.airbrush.enabled", DEFAULT_ENABLED) {

    companion object {
        private const val DEFAULT_ENABLED = true
    }
}
