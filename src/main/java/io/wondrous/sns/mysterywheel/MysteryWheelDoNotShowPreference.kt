package io.wondrous.sns.mysterywheel

import android.content.SharedPreferences

import io.wondrous.sns.preference.StringSetPreference

import javax.inject.Inject

/**
 * The purpose of this class is to be able to know which videoId has shown the "do not show again"
 * for the mystery wheel.
 */
class MysteryWheelDoNotShowPreference @Inject constructor(preference: SharedPreferences) :
    StringSetPreference(preference, "mystery_wheel_do_not_show_ids")
