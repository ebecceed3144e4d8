/*
 * A realtime message that holds a call response and is tagged with the cancel message type.
 */
package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.model.MessageType

data class VideoCallCancelMessage(override val payload: VideoCallResponse) : VideoCallResponseRealtimeMessage {

    override val type = MessageType.VIDEO_CALL_CANCEL
}
