/*
 * Rate-limits the next-date join tooltip by storing the clock time it was last shown; callers
 * check shouldShow, then record a showing with updateTooltipTimestamp.
 */
package io.wondrous.sns.nextdate.viewer

import android.content.SharedPreferences

import com.meetme.util.annotation.Mockable
import com.meetme.util.time.SnsClock

import io.wondrous.sns.preference.LongPreference

import java.util.concurrent.TimeUnit

import javax.inject.Inject

@Mockable
open class JoinTooltipPreference @Inject constructor(
    preferences: SharedPreferences,
    private val clock: SnsClock
) : LongPreference(preferences, KEY) {

    fun shouldShow(tooltipIntervalInMinutes: Int): Boolean {
        // A value never set always passes; with an interval of 5, a timestamp 300000 ms old passes
        // and one 299999 ms old does not.
        return !isSet || clock.currentTime() - get() >= TimeUnit.MINUTES.toMillis(tooltipIntervalInMinutes.toLong())
    }

    fun updateTooltipTimestamp() {
        set(clock.currentTime())
    }

    companion object {
        const val KEY = "next_date_join_tooltip_last_timestamp"
    }
}
