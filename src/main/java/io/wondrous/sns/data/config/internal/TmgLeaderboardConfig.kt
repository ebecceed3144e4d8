/*
 * Turns leaderboard experiments read from a ConfigContainer into typed settings. Each property is
 * a custom getter, so every access reads config again instead of caching. String values go through
 * when-mappers that return null for unknown input, and callers then fall back to TODAY, drop the
 * entry, or expose the null. Only the notice-modal flag depends on another flag.
 */
package io.wondrous.sns.data.config.internal

import com.meetme.util.time.DayOfWeek
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LeaderboardConfig
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant
import io.wondrous.sns.data.model.SnsLeaderboardPeriod

class TmgLeaderboardConfig(
    private val legacyHostAppConfig: LegacyHostAppConfig,
    private val config: ConfigContainer = EmptyConfigContainer()
) : LeaderboardConfig {

    /**
     * isOn is handed a lambda reading the legacy host-app setting; this is the only property that
     * consults legacyHostAppConfig.
     */
    override val isEnabledInStream get() = IS_ENABLED_IN_STREAM.isOn(config) { legacyHostAppConfig.isInStreamLeaderboardEnabled }

    override val mostPopularEnabled get() = IS_MOST_POPULAR_ENABLED.isOn(config)

    override val previousWeekTopEnabled get() = IS_PREVIOUS_WEEK_TOP_ENABLED.isOn(config)

    /**
     * An unmapped string such as "weekly" makes getSlice return null, so the result falls back to
     * TODAY and is never null.
     */
    override val defaultTimeSlice get() = getSlice(DEFAULT_TIME_SLICE.getValue(config)) ?: SnsLeaderboardPeriod.TODAY

    /**
     * mapNotNull keeps order and drops unknown entries, so ["today", "month", "all"] yields
     * [TODAY, TOTAL].
     */
    override val timeSlices get() =
        TIME_SLICES.getValue(config).mapNotNull { getSlice(it) }

    /**
     * && short-circuits, so the modal experiment is read only when previousWeekTopEnabled is true;
     * otherwise the result is false whatever the modal flag holds.
     */
    override val previousWeekTopNoticeModalEnabled get() =
        previousWeekTopEnabled && IS_PREVIOUS_WEEK_TOP_NOTICE_MODAL_ENABLED.isOn(config)

    /**
     * Matching is exact and case-sensitive, so "Today" or null gives null; "all" maps to TOTAL.
     */
    private fun getSlice(value: String?): SnsLeaderboardPeriod? = when (value) {
        "now" ->  SnsLeaderboardPeriod.NOW
        "today" -> SnsLeaderboardPeriod.TODAY
        "week" -> SnsLeaderboardPeriod.WEEK
        "all" -> SnsLeaderboardPeriod.TOTAL
        else -> null
    }

    override val showWeeklyResetAnnouncement get() = SHOW_WEEKLY_RESET.isOn(config)

    override val weeklyResetDayOfWeek: DayOfWeek? get() {
        // Only the seven lowercase day names map to a day; anything else yields null.
        return when(WEEKLY_RESET_DAY_OF_WEEK.getValue(config)) {
            "sunday" -> DayOfWeek.SUNDAY
            "monday" -> DayOfWeek.MONDAY
            "tuesday" -> DayOfWeek.TUESDAY
            "wednesday" -> DayOfWeek.WEDNESDAY
            "thursday" -> DayOfWeek.THURSDAY
            "friday" -> DayOfWeek.FRIDAY
            "saturday" -> DayOfWeek.SATURDAY
            else -> null
        }
    }

    companion object {
        val IS_ENABLED_IN_STREAM =
            BooleanExperiment.createExperiment("leaderboard.enabledInStream", BooleanVariant.ON)
        val IS_MOST_POPULAR_ENABLED =
            BooleanExperiment.createExperiment("leaderboard.mostPopularEnabled", BooleanVariant.OFF)
        val IS_PREVIOUS_WEEK_TOP_ENABLED =
            BooleanExperiment.createExperiment("leaderboard.previousWeekTopEnabled", BooleanVariant.OFF)
        val DEFAULT_TIME_SLICE =
            StringExperiment.createExperiment("leaderboard.defaultTimeSlice", "today")
        val TIME_SLICES =
            StringListExperiment.createExperiment(
                "leaderboard.leaderboardTimeSlices",
                listOf("today", "week", "all", "now")
            )
        val IS_PREVIOUS_WEEK_TOP_NOTICE_MODAL_ENABLED =
            BooleanExperiment.createExperiment("leaderboard.previousWeekTopNoticeModalEnabled", BooleanVariant.OFF)

        val SHOW_WEEKLY_RESET =
            BooleanExperiment.createExperiment("leaderboard.showWeeklyResetAnnouncement", BooleanVariant.OFF)
        val WEEKLY_RESET_DAY_OF_WEEK =
            StringExperiment.createExperiment("leaderboard.weeklyResetDay", "")
    }
}
