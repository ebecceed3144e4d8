/*
 * Realtime message signalling that a battle round started, carrying the round's end time in epoch
 * seconds. Type, application and incompatibleAction are all fixed.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class BattleStartMessage(
    val roundEndTimeSecondsEpoch: Long
) : RealtimeMessage {
    override val type: MessageType = MessageType.BATTLE_ROUND_START
    override val application: String = "battles"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
