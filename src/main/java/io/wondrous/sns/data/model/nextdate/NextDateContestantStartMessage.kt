/*
 * Realtime message that starts a user's contestant turn, carrying the game id and the contestant
 * data.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.MessageType

data class NextDateContestantStartMessage(
    val gameId: String,
    val data: SnsNextDateContestantData
) : NextDateRealtimeMessage {

    override val type = MessageType.NEXT_DATE_START_AS_CONTESTANT
}
