/*
 * Realtime battles message carrying a broadcast's top fans; clients lacking the feature ignore it,
 * and it also serves as a top-fans list.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.SnsTopFansList
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class SnsBattleTopFansListMessage(
    val battleId: String,
    val broadcastId: String,
    val fans: List<SnsTopFan>
) : RealtimeMessage, SnsTopFansList {

    override val application = "battles"
    override val incompatibleAction = UnsupportedFeatureAction.IGNORE
    override val type = MessageType.BATTLE_TOP_FANS
    override fun getTopFans() = fans

    /**
     * Sorts a fresh copy on each access; equal amounts keep their received order.
     */
    val fansInDescendingOrder get() = topFans.sortedByDescending { it.amount }
}
