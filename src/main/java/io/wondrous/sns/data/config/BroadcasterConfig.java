/*
 * Broadcaster settings that implementers may override: the video and heartbeat configs fall back
 * to their DEFAULT instances, and the fan-message and top-fans flags default to false.
 */
package io.wondrous.sns.data.config;

import io.wondrous.sns.configurations.HeartbeatConfig;

public interface BroadcasterConfig {

    default io.wondrous.sns.configurations.VideoConfig getVideoConfig() {
        return io.wondrous.sns.configurations.VideoConfig.DEFAULT;
    }

    @Deprecated
    default HeartbeatConfig getHeartbeat() {
        return HeartbeatConfig.DEFAULT;
    }

    @Deprecated
    default boolean canSendFansMessageAfterBroadcasting(boolean isSubscribersOnlyStream) {
        // The default ignores isSubscribersOnlyStream and returns false for every stream.
        return false;
    }

    /**
     * @return true if top fans are enabled in stream
     */
    @Deprecated
    default boolean isTopFansInStreamEnabled() {
        return false;
    }

}
