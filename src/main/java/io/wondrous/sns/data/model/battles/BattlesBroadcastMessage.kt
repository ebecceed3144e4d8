/*
 * A realtime message carrying a battle's streamers, round timing and rematch flag, with every time
 * given in epoch seconds.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class BattlesBroadcastMessage(
        val battleId: String,
        val streamIds: List<BattleStreamerInfo>,
        val roundStartTimeEpochInSeconds: Long,
        val roundEndTimeEpochInSeconds: Long,
        val battleEndTimeEpochInSeconds: Long,
        val isRematch: Boolean
) : RealtimeMessage {

    /**
     * These are declared in the body, so they are fixed for every instance and left out of the
     * data class's equals and copy.
     */
    override val application: String = "battles"
    override val incompatibleAction = UnsupportedFeatureAction.IGNORE
    override val type = MessageType.BATTLE_BROADCAST_UPDATE
}
