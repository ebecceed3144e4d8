/*
 * Carries a battle's status as a realtime message with timing, battlers and results; winnerId and
 * disqualifiedUserId default to null, and roundResult defaults to UNKNOWN.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class BattleStatusMessage(
    val tag: String,
    val battleId: String,
    val timeRemaining: Int,
    val battleEndTime: Long,
    val battlers: List<Battler>,
    val winnerId: String? = null,
    val disqualifiedUserId: String? = null,
    val roundResult: BattlesRoundResult = BattlesRoundResult.UNKNOWN
) : RealtimeMessage {

    /**
     * These constants are the same on every instance and match BattleVoteMessage, except that type
     * differs.
     */
    override val application: String = "battles"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
    override val type: MessageType = MessageType.BATTLE_STATUS_UPDATE

}
