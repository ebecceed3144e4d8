/*
 * A realtime message of type VIDEO_CALL_TIMEOUT whose payload is the call's VideoCallResponse.
 */
package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.model.MessageType

data class VideoCallTimeoutMessage(override val payload: VideoCallResponse) : VideoCallResponseRealtimeMessage {
    override val type: MessageType = MessageType.VIDEO_CALL_TIMEOUT
}
