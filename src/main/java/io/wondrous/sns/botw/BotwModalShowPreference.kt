/*
 * Records, per streamer id, when the BOTW modal was last shown, stored as a JSON map through
 * GsonPreference. shouldShow reads that map and compares the entry with a weekly cutoff; shown
 * rewrites the whole map, pruning old entries and stamping the streamer with the current clock
 * time.
 */
package io.wondrous.sns.botw

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.meetme.util.time.SnsClock
import io.wondrous.sns.preference.GsonPreference
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * This preference keeps track of when the BOTW modal was last seen for each streamer.
 */
class BotwModalShowPreference @Inject constructor(
    preferences: SharedPreferences,
    private val snsClock: SnsClock
) : GsonPreference<Map<String, Long>>(
    preferences,
    "key_botw_modal_last_seen",
    emptyMap(),
    object : TypeToken<Map<String, Long>>() {}
) {

    // Reused and mutated on every shouldShow call, so its fields only mean something right after
    // that method sets them.
    private val calendar = Calendar.getInstance(TimeZone.getTimeZone("EST"))

    fun shouldShow(streamerId: String): Boolean {
        calendar.timeInMillis = snsClock.currentTime()
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 59)
        // This moves the calendar to the first day of the current week, at the last second of that
        // day in EST.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)

        // A streamer with no entry falls back to 0, so it always shows; any entry stamped after
        // that weekly cutoff hides the modal.
        return calendar.timeInMillis >=
            (get()[streamerId]
                ?: 0L)
    }

    fun shown(streamerId: String) {
        val shownBefore = snsClock.currentTime() - TimeUnit.DAYS.toMillis(7) // entries older than 7 days are dropped
        set(get()
            .filter {
                // Entries older than seven days are dropped before the streamer is added, and plus
                // replaces any earlier entry for the same id.
                it.value > shownBefore
            }.plus(streamerId to snsClock.currentTime()))
    }
}
