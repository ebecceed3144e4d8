/*
 * Builds a "broadcast_view_heartbeat" tracking event. Device and location are stored through put;
 * member, broadcast, broadcaster, viewer, session and source values go into the payload. It has no
 * app or error setter, unlike BroadcastViewEnd.
 */
package io.wondrous.sns.tracking;

public class BroadcastViewHeartbeat extends Event<BroadcastViewHeartbeat> implements LogDevice<BroadcastViewHeartbeat> {

    public BroadcastViewHeartbeat() {
        super("broadcast_view_heartbeat");
        // Every instance starts with "broadcastDisplayState" set to "maximized", as in
        // BroadcastViewStart and BroadcastViewEnd.
        putPayload("broadcastDisplayState", "maximized");
    }


    @Override
    public BroadcastViewHeartbeat putDevice(Device value) {
        put("device", value);
        return this;
    }


    public BroadcastViewHeartbeat putLocation(Location value) {
        put("location", value);
        return this;
    }

    public BroadcastViewHeartbeat putMemberId(long value) {
        putPayload("memberId", value);
        return this;
    }

    public BroadcastViewHeartbeat putBroadcastId(String value) {
        putPayload("broadcastId", value);
        return this;
    }

    public BroadcastViewHeartbeat putBroadcasterUserId(String value) {
        putPayload("broadcasterUserId", value);
        return this;
    }

    /**
     * Takes the broadcaster member id as a long; the other broadcaster ids here are strings.
     */
    public BroadcastViewHeartbeat putBroadcasterMemberId(long value) {
        putPayload("broadcasterMemberId", value);
        return this;
    }

    public BroadcastViewHeartbeat putBroadcasterSocialNetwork(String value) {
        putPayload("broadcasterSocialNetwork", value);
        return this;
    }

    public BroadcastViewHeartbeat putViewerId(String value) {
        putPayload("viewerId", value);
        return this;
    }

    public BroadcastViewHeartbeat putSessionId(String value) {
        putPayload("sessionId", value);
        return this;
    }

    public BroadcastViewHeartbeat putSource(String value) {
        putPayload("source", value);
        return this;
    }

    @Override
    public void copyPayload(Event event) {
        // Names the same location entry and eight payload keys as BroadcastViewEnd, only with
        // "viewerId" ahead of "source".
        copy(event, "location")
                .copyPayload(event, "memberId")
                .copyPayload(event, "broadcastId")
                .copyPayload(event, "broadcasterUserId")
                .copyPayload(event, "broadcasterMemberId")
                .copyPayload(event, "broadcasterSocialNetwork")
                .copyPayload(event, "viewerId")
                .copyPayload(event, "source")
                .copyPayload(event, "sessionId");
    }
}
