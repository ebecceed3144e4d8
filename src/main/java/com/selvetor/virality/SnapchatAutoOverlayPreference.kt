/*
 * Stores, as a long preference, the time an automatic overlay was last shown, and decides whether
 * enough minutes have passed to show it again. Callers check shouldShow, then record a display
 * with shown.
 */
package com.selvetor.virality

import android.content.SharedPreferences
import com.meetme.util.time.SnsClock
import io.wondrous.sns.preference.LongPreference
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SnapchatAutoOverlayPreference @Inject constructor(
    preferences: SharedPreferences,
    private val clock: SnsClock
) : LongPreference(preferences, PREF_KEY) {

    fun shouldShow(frequencyInMinutes: Int): Boolean {
        if (frequencyInMinutes <= 0) {
            return false
        }

        // Elapsed milliseconds are truncated to whole minutes, so 5.9 minutes counts as 5 and is
        // not yet due at a frequency of 6.
        val lastShownDiff = TimeUnit.MILLISECONDS.toMinutes(clock.currentTime() - get())

        return lastShownDiff >= frequencyInMinutes
    }

    fun shown() {
        set(clock.currentTime())
    }

    companion object {
        private const val PREF_KEY = "last_auto_snapchat_overlay"
    }
}
