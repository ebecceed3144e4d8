/*
 * Builds a "broadcast_heartbeat" tracking event. Device, location and error are stored through
 * put, and the member, broadcast, video user, session and source values go into the payload.
 * copyPayload names location plus five payload keys to bring over from another event.
 */
package io.wondrous.sns.tracking;

public class BroadcastHeartbeat extends Event<BroadcastHeartbeat> implements LogDevice<BroadcastHeartbeat> {
    public BroadcastHeartbeat() {
        super("broadcast_heartbeat");
    }

    @Override
    public BroadcastHeartbeat putDevice(Device value) {
        put("device", value);
        return this;
    }

    public BroadcastHeartbeat putLocation(Location value) {
        put("location", value);
        return this;
    }

    public BroadcastHeartbeat putMemberId(long value) {
        putPayload("memberId", value);
        return this;
    }

    public BroadcastHeartbeat putBroadcastId(String value) {
        putPayload("broadcastId", value);
        return this;
    }

    public BroadcastHeartbeat putVideoUserId(String value) {
        putPayload("videoUserId", value);
        return this;
    }

    /**
     * putFollowSource and putSource below both write the payload key "source".
     */
    public BroadcastHeartbeat putFollowSource(String value) {
        putPayload("source", value);
        return this;
    }

    public BroadcastHeartbeat putSessionId(String value) {
        putPayload("sessionId", value);
        return this;
    }

    /**
     * Error goes through put, not putPayload, unlike BroadcastEnd's error.
     */
    public BroadcastHeartbeat putError(String value) {
        put("error", value);
        return this;
    }

    public BroadcastHeartbeat putSource(String source) {
        putPayload("source", source);
        return this;
    }

    @Override
    public void copyPayload(Event event) {
        // Carries over the same five payload keys as BroadcastEnd, in a different order, plus
        // location through copy.
        copy(event, "location")
                .copyPayload(event, "memberId")
                .copyPayload(event, "source")
                .copyPayload(event, "sessionId")
                .copyPayload(event, "broadcastId")
                .copyPayload(event, "videoUserId");
    }
}
