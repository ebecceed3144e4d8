/*
 * Realtime message carrying a battle rematch status. Unlike the created and ended messages,
 * incompatibleAction is a fixed IGNORE and not a constructor parameter.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class BattleRematchMessage(
    val status: BattleRematchStatus
) : RealtimeMessage {
    override val application: String = "battles"
    override val type: MessageType = MessageType.BATTLE_REMATCH
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
