/*
 * Wraps updated game data as a NEXT_DATE_GAME_UPDATED message, keeping the interface's IGNORE
 * action.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.MessageType

data class NextDateUpdatedMessage(
    val nextDateGameData: SnsNextDateGameData
) : NextDateRealtimeMessage {
    override val type = MessageType.NEXT_DATE_GAME_UPDATED
}
