package io.wondrous.sns.data.model;

/**
 * A user being a viewer of an SnsVideo
 */

public interface SnsVideoViewer extends SnsVideoViewerKt {

    /**
     * Kept so older callers still work; it forwards to setFollowed.
     */
    @Deprecated
    default void setFollowing(boolean following) {
        setFollowed(following);
    }

}
