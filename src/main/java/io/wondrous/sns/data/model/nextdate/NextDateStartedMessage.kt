/*
 * Wraps game data for a started game; unlike the other next-date messages, it sets its
 * incompatible action per instance.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class NextDateStartedMessage(
    val nextDateGameData: SnsNextDateGameData,
    override val incompatibleAction: UnsupportedFeatureAction
) : NextDateRealtimeMessage {
    override val type = MessageType.NEXT_DATE_GAME_STARTED
}
