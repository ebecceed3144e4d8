/*
 * Realtime message reporting that a battle ended, with its id and reason. Type and application are
 * fixed, and incompatibleAction defaults to IGNORE.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class BattleEndMessage(
    val battleId: String,
    val reason: BattleEndReason,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
) : RealtimeMessage {
    override val type: MessageType = MessageType.BATTLE_ENDED
    override val application: String = "battles"
}
