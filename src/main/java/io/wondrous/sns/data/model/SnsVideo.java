/*
 * Describes a broadcast video: whether it is active, its viewer, like, follower and diamond
 * counts, description, end reason, timestamps, network and the broadcaster's details.
 * isDataAvailable tells whether these fields are loaded.
 */
package io.wondrous.sns.data.model;

import io.reactivex.Single;

import java.util.Date;

/**
 * Represents an SnsVideo from the server.
 */

public interface SnsVideo {

    boolean isActive();

    int getTotalViewers();

    long getTotalDiamonds();

    long getBroadcasterLiftimeDiamonds();

    int getTotalLikes();

    int getTotalFollowers();

    int getBroadcasterLifetimeFollowers();

    String getStreamDescription();

    String getEndedReason();

    @Deprecated
    Single<SnsVideo> fetchIfNeededFromDisk();
    boolean isDataAvailable();

    Date getUpdatedAt();
    String getObjectId();
    Date getCreatedAt();

    SnsSocialNetwork getSocialNetwork();

    /**
     * @return SnsUser who started the SnsVideo
     */
    SnsUserDetails getUserDetails();
}
