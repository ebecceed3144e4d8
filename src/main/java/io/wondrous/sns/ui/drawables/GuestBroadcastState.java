package io.wondrous.sns.ui.drawables;

/**
 * Guest-broadcast states. BROADCASTER_* values are used from the broadcaster's side, and VIEWER_*
 * values from a viewer's side.
 */
public enum GuestBroadcastState {
    /**
     * In the public broadcast, the broadcaster has no pending requests
     */
    BROADCASTER_NONE,

    /**
     * In the public broadcast, the broadcaster has received at least 1 req
     */
    BROADCASTER_NEW_REQUESTS,

    /**
     * In a private broadcast acting as a viewer, I canceled my request
     */
    VIEWER_INACTIVE,

    /**
     * In a private broadcast acting as a viewer, I requested to join
     * and I'm waiting for the broadcaster to accept me
     */
    VIEWER_PENDING,

    /**
     * In a private broadcast acting as a viewer, the broadcaster accepted me
     */
    VIEWER_ACTIVE
}
