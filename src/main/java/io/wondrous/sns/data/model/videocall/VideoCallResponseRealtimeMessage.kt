/*
 * Marks video call realtime messages that carry a VideoCallResponse as their payload.
 */
package io.wondrous.sns.data.model.videocall

interface VideoCallResponseRealtimeMessage : VideoCallRealtimeMessage {
    val payload: VideoCallResponse
}
