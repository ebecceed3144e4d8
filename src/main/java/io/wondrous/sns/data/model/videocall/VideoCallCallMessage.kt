/*
 * A realtime message that carries a call response and is tagged with the outgoing-call message
 * type.
 */
package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.model.MessageType

data class VideoCallCallMessage(override val payload: VideoCallResponse) : VideoCallResponseRealtimeMessage {

    override val type = MessageType.VIDEO_CALL_CALL
}
