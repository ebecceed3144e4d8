/*
 * Records when the pledge countdown started. The pledge becomes due once frequencyInMillis has
 * passed since then, but only while the seen timestamp has never been written.
 */
package com.selvetor.safety

import android.content.SharedPreferences
import com.meetme.util.time.SnsClock
import io.wondrous.sns.preference.LongPreference
import javax.inject.Inject

class SafetyPledgeStartTimePreference @Inject constructor(
    preferences: SharedPreferences,
    private val seenPreference: SafetyPledgeSeenPreference,
    private val clock: SnsClock
) : LongPreference(preferences, "safety_pledge_start_timestamp") {

    fun shouldShow(frequencyInMillis: Long): Boolean {
        return isSet && !seenPreference.isSet && (clock.currentTime() - get() >= frequencyInMillis)
    }

    /**
     * Keeps the first start time, so later calls do not push the deadline forward.
     */
    fun initializeIfNeeded() {
        if (!isSet) {
            set(clock.currentTime())
        }
    }
}
