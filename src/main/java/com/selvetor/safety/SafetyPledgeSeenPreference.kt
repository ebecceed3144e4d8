/*
 * Stores when the pledge was last shown. shouldShow is false until shown() has been called once;
 * after that it is true whenever frequencyInMillis has passed.
 */
package com.selvetor.safety

import android.content.SharedPreferences
import com.meetme.util.time.SnsClock
import io.wondrous.sns.preference.LongPreference
import javax.inject.Inject

class SafetyPledgeSeenPreference @Inject constructor(
    preferences: SharedPreferences,
    private val clock: SnsClock
) : LongPreference(preferences, "safety_pledge_shown_timestamp") {

    fun shouldShow(frequencyInMillis: Long): Boolean {
        // For example, shown at 1000 with a frequency of 500 gives true from 1500 onwards.
        return isSet && ((clock.currentTime() - get() >= frequencyInMillis))
    }

    fun shown() {
        set(clock.currentTime())
    }
}
