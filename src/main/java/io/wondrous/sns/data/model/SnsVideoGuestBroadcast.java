/*
 * Links a viewer who joins a broadcast as a guest to that broadcast, with a status string, stream
 * client id, object id and creation time. The STATUS_ constants list the status strings for
 * getStatus, from pending and active through the various ending states.
 */
package io.wondrous.sns.data.model;

import java.util.Date;

public interface SnsVideoGuestBroadcast {
    public static final String STATUS_COMPLETE = "complete";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_CANCELLED = "cancelled";
    public static final String STATUS_DISMISSED = "dismissed";
    public static final String STATUS_ABANDONED = "abandoned";
    public static final String STATUS_TERMINATED = "terminated";
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_END_BY_ADMIN = "end_by_admin";
    public static final String STATUS_END_BY_BACKEND = "end_by_backend";

    public SnsVideoViewer getVideoViewer();

    public SnsVideo getBroadcast();

    public String getStatus();

    public String getStreamClientId();

    public String getObjectId();

    public Date getCreatedAt();

}
