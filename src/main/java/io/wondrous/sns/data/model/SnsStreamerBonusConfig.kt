/*
 * Immutable holder of streamer bonus figures: Int counts, Float bonus percentages, a server time
 * Date, and separate time and diamond milestone lists.
 */
package io.wondrous.sns.data.model

import java.util.Date

data class SnsStreamerBonusConfig(
    val diamondsReceived: Int,
    val totalStreamed: Int,
    val dailyStreamed: Int,
    val dailyStreamLimit: Int,
    val bonusPercent: Float,
    val maxBonusPercent: Float,
    val expectedBonusDiamonds: Int,
    val currentServerTime: Date,
    val timeMilestones: List<SnsMilestone>,
    val diamondMilestones: List<SnsMilestone>
)
