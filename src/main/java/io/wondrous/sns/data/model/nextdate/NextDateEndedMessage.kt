/*
 * Realtime message signalling that the game with this id has ended.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.MessageType

data class NextDateEndedMessage(
    val gameId: String
) : NextDateRealtimeMessage {

    override val type = MessageType.NEXT_DATE_GAME_ENDED
}
