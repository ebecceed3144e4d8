/*
 * A realtime message that carries a gift response; here payload is a plain property, not an
 * interface override.
 */
package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.model.MessageType

data class VideoCallGiftRealtimeMessage(val payload: VideoCallGiftResponse) : VideoCallRealtimeMessage {

    override val type = MessageType.VIDEO_CALL_GIFT
}
