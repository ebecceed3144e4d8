/*
 * Wraps a BattleVote, userId, voterId and a nullable winningId as a realtime message.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class BattleVoteMessage (
    val userId: String,
    val voterId: String,
    val vote: BattleVote,
    val winningId: String?
) : RealtimeMessage {

    /**
     * Uses the same application and action as BattleStatusMessage; only type tells the two
     * messages apart.
     */
    override val application: String = "battles"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
    override val type: MessageType = MessageType.BATTLE_VOTE
}
