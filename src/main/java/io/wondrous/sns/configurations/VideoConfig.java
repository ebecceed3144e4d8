package io.wondrous.sns.configurations;

/**
 * Configuration objects for the video on an SNS apk
 */
public interface VideoConfig {

    /**
     * Every method has a default, so this empty anonymous class provides the stock profiles.
     */
    VideoConfig DEFAULT = new VideoConfig() {
    };

    /**
     * The default video profile that will be used.
     */
    @Deprecated
    default String getVideoProfile() {
        // Profile names are strings that are passed through as they are, so they must match the
        // names the video engine accepts.
        return "360P_9";
    }

    /**
     * The default video profile to send video with
     */
    default String getVideoCallingVideoProfile() {
        return "360P_9";
    }

    /**
     * The default video profile for next date
     */
    default String getNextDateContestantVideoProfile() {
        return "240P_3";
    }

    /**
     * The default guest video profile to broadcast with.
     */
    @Deprecated
    default String getGuestVideoProfile() {
        return "240P_3";
    }
}
