/*
 * Carries a personal queue count as a next-date realtime message of type
 * NEXT_DATE_QUEUE_UPDATE_PERSONAL.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.MessageType

data class NextDateQueueUpdatedPersonalMessage(
    val queueCount: Int
) : NextDateRealtimeMessage {

    override val type = MessageType.NEXT_DATE_QUEUE_UPDATE_PERSONAL
}
