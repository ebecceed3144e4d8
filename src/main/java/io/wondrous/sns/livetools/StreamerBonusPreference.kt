/*
 * Stores a boolean flag, default true, under KEY_IS_STREAMER_BONUS_NEW, the key
 * StreamerBonusLiveDataPreference also reads.
 */
package io.wondrous.sns.livetools

import android.content.SharedPreferences
import io.wondrous.sns.preference.BooleanPreference

const val KEY_IS_STREAMER_BONUS_NEW = "KEY_IS_STREAMER_BONUS_NEW"

class StreamerBonusPreference(preferences: SharedPreferences) :
    BooleanPreference(preferences, KEY_IS_STREAMER_BONUS_NEW, true)
