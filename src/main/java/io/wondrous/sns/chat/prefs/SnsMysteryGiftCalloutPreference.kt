/*
 * Injectable boolean flag stored under a fixed private key in SharedPreferences, with false passed
 * to the base as its default.
 */
package io.wondrous.sns.chat.prefs

import android.content.SharedPreferences

import io.wondrous.sns.preference.BooleanPreference

import javax.inject.Inject

class SnsMysteryGiftCalloutPreference @Inject constructor(pref: SharedPreferences) : BooleanPreference(pref, KEY, false)

private const val KEY = "hasSeenMysteryGiftCallout"
