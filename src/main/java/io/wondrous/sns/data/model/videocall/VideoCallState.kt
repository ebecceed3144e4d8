/*
 * Code that switches over a call should handle NONE as well as the four call states.
 */
package io.wondrous.sns.data.model.videocall

/**
 * State of a one-to-one video call; NONE when the server sends a state the app does not know.
 */
enum class VideoCallState {
    NONE,
    DIALING,
    ACCEPTED,
    REJECTED,
    CANCELLED
}
