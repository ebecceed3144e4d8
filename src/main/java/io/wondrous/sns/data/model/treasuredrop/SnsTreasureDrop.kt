/*
 * Describes a treasure drop in a broadcast; the reward total and winner slot count may be null.
 */
package io.wondrous.sns.data.model.treasuredrop

data class SnsTreasureDrop(
    val broadcastId: String,
    val treasureDropId: String,
    val owner: String,
    val totalRewardAmount: Int?,
    val winnerSlots: Int?
)
