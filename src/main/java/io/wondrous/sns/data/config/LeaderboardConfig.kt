/*
 * Read-only leaderboard settings: a default period, the list of offered periods, display flags and
 * an optional weekly reset day.
 */
package io.wondrous.sns.data.config

import com.meetme.util.time.DayOfWeek
import io.wondrous.sns.data.model.SnsLeaderboardPeriod

/**
 * Provides configuration for a weekly leaderboard
 */
interface LeaderboardConfig {
    val defaultTimeSlice: SnsLeaderboardPeriod
    val timeSlices: List<SnsLeaderboardPeriod>
    val isEnabledInStream: Boolean
    val mostPopularEnabled: Boolean
    val previousWeekTopEnabled: Boolean
    val previousWeekTopNoticeModalEnabled: Boolean
    /**
     * Nullable, so an implementation may give no reset day.
     */
    val weeklyResetDayOfWeek: DayOfWeek?
    val showWeeklyResetAnnouncement: Boolean
}
