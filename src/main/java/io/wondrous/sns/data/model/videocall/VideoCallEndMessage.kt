/*
 * A realtime message tagged as call end with no payload; as a plain class, its instances compare
 * by identity.
 */
package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.model.MessageType

class VideoCallEndMessage() : VideoCallRealtimeMessage {

    override val type = MessageType.VIDEO_CALL_END
}
