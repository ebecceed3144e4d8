/*
 * Formats remaining contest time as a count of whole days, as a clock string, or as an uppercase
 * ended label.
 */
package io.wondrous.sns.broadcast.contest.formatter

import android.content.Context
import android.text.format.DateUtils
import io.wondrous.sns.core.R
import java.util.Locale
import java.util.concurrent.TimeUnit

class ContestRemainingTimeFormatter(
    private val context: Context
) {
    fun format(timeMs: Long): CharSequence {
        val days = TimeUnit.MILLISECONDS.toDays(timeMs)
        if (days > 0) {
            DateUtils.formatElapsedTime(days)
            // toDays truncates, so 47 hours shows as one day.
            return context.resources.getQuantityString(R.plurals.sns_duration_days_full, days.toInt(), days.toInt())
        }

        // Each unit wraps at the next larger one. For example, 3,725,000 ms gives 1 hour, 2
        // minutes and 5 seconds, shown as 01:02:05.
        val hours = TimeUnit.MILLISECONDS.toHours(timeMs) % TimeUnit.DAYS.toHours(1)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) % TimeUnit.HOURS.toMinutes(1)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) % TimeUnit.MINUTES.toSeconds(1)
        return if (hours > 0 || minutes > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else if (seconds > 0) {
            String.format("%02d:%02d", minutes, seconds)
        } else {
            // Zero, negative and sub-second times all end up here.
            context.resources.getString(R.string.sns_common_ended)
                .uppercase(Locale.getDefault())
        }
    }
}
