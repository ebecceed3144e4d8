/*
 * Records the clock time on first initialization and later reports whether a given interval has
 * passed since then.
 */
package io.wondrous.sns.nextdate

import android.content.SharedPreferences
import com.meetme.util.time.SnsClock
import io.wondrous.sns.preference.LongPreference
import javax.inject.Inject

class NextDateLivePreviewNueStartTimePreference @Inject constructor(
    preferences: SharedPreferences,
    private val clock: SnsClock
) : LongPreference(preferences, name = "next_date_live_preview_nue_start_timestamp") {

    /**
     * Returns false while unset; for example, stored 1000, now 6000 and interval 5000 gives true.
     */
    fun shouldShow(intervalInMillis: Long) = isSet() && clock.currentTime() - get() >= intervalInMillis

    fun initializeIfNeeded() {
        if (!isSet()) {
            set(clock.currentTime())
        }
    }
}
