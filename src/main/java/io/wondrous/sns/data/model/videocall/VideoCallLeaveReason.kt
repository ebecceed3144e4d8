/*
 * Lists the string codes allowed as the reason a user left a video call, so lint can check String
 * values annotated with VideoCallLeaveReason.
 */
package io.wondrous.sns.data.model.videocall

import androidx.annotation.StringDef

@StringDef(
    VideoCallLeaveReason.QUIT, VideoCallLeaveReason.CONNECTION_LOST, VideoCallLeaveReason.CONNECTION_TIMEOUT,
    VideoCallLeaveReason.BACKGROUND, VideoCallLeaveReason.SESSION_ENDED, VideoCallLeaveReason.REPORT,
    VideoCallLeaveReason.MODERATION, VideoCallLeaveReason.UNKNOWN
)
/**
 * SOURCE retention keeps the annotation out of compiled classes, so the check runs only at build
 * time and any string still passes at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class VideoCallLeaveReason {
    companion object {
        const val QUIT = "quit"
        const val CONNECTION_LOST = "connection_lost"
        const val CONNECTION_TIMEOUT = "connection_timeout"
        const val BACKGROUND = "background"
        const val SESSION_ENDED = "session_ended"
        const val REPORT = "report"
        const val MODERATION = "moderation"
        const val UNKNOWN = "unknown"
    }
}
