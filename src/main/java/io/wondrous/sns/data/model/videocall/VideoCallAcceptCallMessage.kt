/*
 * A realtime message that wraps a call response and is tagged with the accept-call message type.
 */
package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.model.MessageType

data class VideoCallAcceptCallMessage(override val payload: VideoCallResponse) : VideoCallResponseRealtimeMessage {

    override val type = MessageType.VIDEO_CALL_ACCEPT_CALL
}
