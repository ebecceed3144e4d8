/*
 * Lists the round lengths a streamer can pick, each with its length in seconds and the string
 * resource for its button label.
 */
package io.wondrous.sns.nextdate.streamer

import io.wondrous.sns.core.R

enum class RoundTime(val timeInSec: Int, val buttonResId: Int) {
    ONE_MIN(60, R.string.sns_next_date_filter_round_time_1_min),
    ONE_AND_HALF_MIN(90, R.string.sns_next_date_filter_round_time_1_min_and_half),
    TWO_MINS(120, R.string.sns_next_date_filter_round_time_2_min),
    THREE_MINS(180, R.string.sns_next_date_filter_round_time_3_min),
    FIVE_MINS(300, R.string.sns_next_date_filter_round_time_5_min);

    companion object {

        /**
         * Matches on seconds. Null or any unlisted value, such as -1 or 45, falls back to
         * ONE_AND_HALF_MIN (90 seconds).
         */
        @JvmStatic
        fun fromTime(value: Int?): RoundTime {
            return values().firstOrNull { it.timeInSec == value }
                    ?: ONE_AND_HALF_MIN
        }
    }
}
