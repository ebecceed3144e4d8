/*
 * Start message for a drop; unlike SnsTreasureDrop, its reward total and winner slots are never
 * null.
 */
package io.wondrous.sns.data.model.treasuredrop

interface TreasureDropStartMessage : TreasureDropMessage {
    val owner: String
    val broadcastId: String
    val totalRewardAmount: Int
    val winnerSlots: Int
}
