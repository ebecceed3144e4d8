/*
 * A video call realtime message of type VIDEO_CALL_LEAVE that carries no payload.
 */
package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.model.MessageType

class VideoCallLeaveMessage : VideoCallRealtimeMessage {
    override val type: MessageType = MessageType.VIDEO_CALL_LEAVE
}
