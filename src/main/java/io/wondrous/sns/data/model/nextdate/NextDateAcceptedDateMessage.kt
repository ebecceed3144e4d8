/*
 * Realtime message with a game id, the matched user's id and both accepted-date users' images,
 * typed as NEXT_DATE_MATCH.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.SnsNextDateAcceptedDateUsers

data class NextDateAcceptedDateMessage(
    val gameId: String,
    val matchedUserId: String,
    val images: SnsNextDateAcceptedDateUsers
) : NextDateRealtimeMessage {

    override val type = MessageType.NEXT_DATE_MATCH
}
