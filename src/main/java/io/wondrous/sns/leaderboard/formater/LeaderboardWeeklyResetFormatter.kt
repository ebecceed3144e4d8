/*
 * Turns a day of the week into its full localized name and inserts that name into the reset string
 * resource.
 */
package io.wondrous.sns.leaderboard.formater

import android.content.Context
import com.meetme.util.time.DayOfWeek
import io.wondrous.sns.core.R
import java.util.Calendar
import java.util.Locale

/**
 * The weekly leaderboard's reset announcement, naming the reset day in the user's language.
 */
class LeaderboardWeeklyResetFormatter(private val context: Context) {

    fun format(dayOfWeek: DayOfWeek): String {
        // DayOfWeek starts on Monday; Calendar counts from Sunday = 1.
        val calendar = Calendar.getInstance()
        // For example, ordinal 0 gives (0+1)%7+1 = 2 (Calendar.MONDAY), ordinal 5 gives 7
        // (SATURDAY), and ordinal 6 gives 7%7+1 = 1 (Calendar.SUNDAY).
        calendar.set(Calendar.DAY_OF_WEEK, (dayOfWeek.ordinal + 1) % 7 + 1)
        val dayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
        return context.getString(R.string.sns_leaderboard_weekly_reset, dayName)
    }
}
