/*
 * Immutable record of one month's streamer bonus: diamonds, percent and streamed minutes.
 */
package io.wondrous.sns.data.model

import java.util.Date

data class SnsStreamerBonusMonthData(
    val awardMonth: Date,
    val awardDiamonds: Int,
    val bonusPercent: Float,
    val streamedTimeInMinutes: Int,
    val awardBonusDiamonds: Int
)
