/*
 * Realtime message reporting a created battle. Type and application are fixed by the class, and
 * incompatibleAction is IGNORE unless a caller passes another.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class BattleCreatedMessage(
    val battle: SnsBattle,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
) : RealtimeMessage {
    override val type: MessageType = MessageType.BATTLE_CREATED
    override val application: String = "battles"
}
