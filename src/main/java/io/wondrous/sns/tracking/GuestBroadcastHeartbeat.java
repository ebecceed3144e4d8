/*
 * Builds the periodic heartbeat event for a guest broadcast, with fluent setters that return this.
 * It implements LogDevice but not LogApp, so Event.fillFrom adds device details and no app
 * details. Location is a top-level property; identifiers and source go into the nested payload,
 * and there are no error or timestamp setters.
 */
package io.wondrous.sns.tracking;

public class GuestBroadcastHeartbeat extends Event<GuestBroadcastHeartbeat> implements LogDevice<GuestBroadcastHeartbeat> {

    public GuestBroadcastHeartbeat() {
        super("guest_broadcast_heartbeat");
    }

    @Override
    public GuestBroadcastHeartbeat putDevice(Device device) {
        put("device", device);
        return this;
    }

    public GuestBroadcastHeartbeat putLocation(Location location) {
        put("location", location);
        return this;
    }

    /**
     * The long id is boxed into the payload under the same key the start and end events use, which
     * is what lets copyPayload match it.
     */
    public GuestBroadcastHeartbeat putMemberId(long memberId) {
        putPayload("memberId", memberId);
        return this;
    }

    public GuestBroadcastHeartbeat putBroadcastId(String broadcastId) {
        putPayload("broadcastId", broadcastId);
        return this;
    }

    public GuestBroadcastHeartbeat putBroadcasterUserId(String broadcasterUserId) {
        putPayload("broadcasterUserId", broadcasterUserId);
        return this;
    }

    public GuestBroadcastHeartbeat putBroadcasterMemberId(long broadcasterMemberId) {
        putPayload("broadcasterMemberId", broadcasterMemberId);
        return this;
    }

    public GuestBroadcastHeartbeat putBroadcasterSocialNetwork(String broadcasterSocialNetwork) {
        putPayload("broadcasterSocialNetwork", broadcasterSocialNetwork);
        return this;
    }

    public GuestBroadcastHeartbeat putViewerId(String viewerId) {
        putPayload("viewerId", viewerId);
        return this;
    }

    public GuestBroadcastHeartbeat putSessionId(String sessionId) {
        putPayload("sessionId", sessionId);
        return this;
    }

    public GuestBroadcastHeartbeat putSource(String source) {
        putPayload("source", source);
        return this;
    }

    public GuestBroadcastHeartbeat putGuestBroadcastId(String guestBroadcastId) {
        putPayload("guestBroadcastId", guestBroadcastId);
        return this;
    }

    /**
     * Carries over location and the same nine payload keys that the end event copies, skipping any
     * the source lacks, so a heartbeat can be filled from an earlier event without setting each
     * field.
     */
    @Override
    public void copyPayload(Event event) {
        copy(event, "location")
            .copyPayload(event, "memberId")
            .copyPayload(event, "broadcastId")
            .copyPayload(event, "broadcasterUserId")
            .copyPayload(event, "broadcasterMemberId")
            .copyPayload(event, "broadcasterSocialNetwork")
            .copyPayload(event, "viewerId")
            .copyPayload(event, "source")
            .copyPayload(event, "guestBroadcastId")
            .copyPayload(event, "sessionId")
            ;
    }
}
