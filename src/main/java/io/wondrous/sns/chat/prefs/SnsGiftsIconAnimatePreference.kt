/*
 * Wraps a single boolean flag stored under a fixed private key in the supplied SharedPreferences.
 */
package io.wondrous.sns.chat.prefs

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

class SnsGiftsIconAnimatePreference(preferences: SharedPreferences) : BooleanPreference(preferences, KEY)

private const val KEY = "PREF_KEY_GIFT_ICON_ANIMATE"
