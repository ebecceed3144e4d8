/*
 * Realtime message giving the current queue count for a game.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.MessageType

data class NextDateQueueUpdatedMessage(
    val gameId: String,
    val queueCount: Int
) : NextDateRealtimeMessage {

    override val type = MessageType.NEXT_DATE_QUEUE_UPDATED
}
