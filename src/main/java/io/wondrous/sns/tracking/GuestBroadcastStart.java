/*
 * Builds the tracking event for the start of a guest broadcast, with fluent setters that return
 * this for chaining. Implementing LogApp and LogDevice makes Event.fillFrom add app and device
 * details; it also implements Retainable. Location is top-level, while ids, source, error and the
 * timestamps go into the nested payload. It uses the same payload key names as the end and
 * heartbeat events, so their copyPayload can read from it, and adds networkUserId and
 * broadcasterNetworkUserId, which those copies do not carry over.
 */
package io.wondrous.sns.tracking;

public class GuestBroadcastStart extends Event<GuestBroadcastStart> implements LogApp<GuestBroadcastStart>, LogDevice<GuestBroadcastStart>, Retainable {

    public GuestBroadcastStart() {
        super("guest_broadcast_start");
    }

    @Override
    public GuestBroadcastStart putApp(App app) {
        put("app", app);
        return this;
    }

    @Override
    public GuestBroadcastStart putDevice(Device device) {
        put("device", device);
        return this;
    }

    public GuestBroadcastStart putLocation(Location location) {
        put("location", location);
        return this;
    }

    public GuestBroadcastStart putBroadcasterSocialNetwork(String broadcasterSocialNetwork) {
        putPayload("broadcasterSocialNetwork", broadcasterSocialNetwork);
        return this;

    }

    /**
     * Records the time of this call in milliseconds, not of any earlier request; calling it twice
     * keeps only the later value.
     */
    public GuestBroadcastStart markAgoraResponseTimestamp() {
        putPayload("agoraRequestTime", System.currentTimeMillis());
        return this;
    }

    public GuestBroadcastStart markMeetMeResponseTimestamp() {
        putPayload("meetMeRequestTime", System.currentTimeMillis());
        return this;
    }

    /**
     * Uses the key that the other guest broadcast events copy, so this is the member id they
     * inherit when filled from this event.
     */
    public GuestBroadcastStart putMemberId(long memberId) {
        putPayload("memberId", memberId);
        return this;
    }

    public GuestBroadcastStart putNetworkUserId(String networkUserId) {
        putPayload("networkUserId", networkUserId);
        return this;
    }

    public GuestBroadcastStart putBroadcastId(String broadcastId) {
        putPayload("broadcastId", broadcastId);
        return this;
    }

    public GuestBroadcastStart putBroadcasterUserId(String broadcasterUserId) {
        putPayload("broadcasterUserId", broadcasterUserId);
        return this;
    }

    public GuestBroadcastStart putBroadcasterMemberId(long broadcasterMemberId) {
        putPayload("broadcasterMemberId", broadcasterMemberId);
        return this;
    }

    public GuestBroadcastStart putBroadcasterNetworkUserId(String broadcasterNetworkUserId) {
        // The network user id is written under its own key, separate from the value set by
        // putBroadcasterMemberId.
        putPayload("broadcasterNetworkUserId", broadcasterNetworkUserId);
        return this;
    }

    public GuestBroadcastStart putGuestBroadcastId(String guestBroadcastId) {
        putPayload("guestBroadcastId", guestBroadcastId);
        return this;
    }

    public GuestBroadcastStart putViewerId(String viewerId) {
        putPayload("viewerId", viewerId);
        return this;
    }

    public GuestBroadcastStart putSessionId(String sessionId) {
        putPayload("sessionId", sessionId);
        return this;
    }

    public GuestBroadcastStart putSource(String source) {
        putPayload("source", source);
        return this;
    }

    public GuestBroadcastStart putError(String error) {
        putPayload("error", error);
        return this;
    }
}
