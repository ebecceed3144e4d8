/*
 * Throttles a message by storing the time it was last shown and allowing it again only after an
 * interval has passed.
 */
package io.wondrous.sns.ui

import android.content.SharedPreferences

import com.meetme.util.time.SnsClock

import io.wondrous.sns.preference.LongPreference

import javax.inject.Inject

class LoFiAnimationMessagePreferenceHelper @Inject constructor(
    preferences: SharedPreferences,
    private val clock: SnsClock
) : LongPreference(preferences, "key_lofi_animation_message_preference_helper") {

    fun shouldShow(frequencyInMillis: Long): Boolean {
        val lastTimeShown = get()
        // The comparison is strict: if it was last shown at 1000 with a frequency of 500, it shows
        // again only once the clock passes 1500.
        return lastTimeShown + frequencyInMillis < clock.currentTime()
    }

    fun shown() {
        set(clock.currentTime())
    }
}
