/*
 * Builds the tracking event for the end of a guest broadcast, using fluent setters that each
 * return this for chaining. App, device and location are stored as top-level properties, while
 * identifiers, source, error and the two timestamps go into the nested payload. Because the class
 * implements LogApp and LogDevice, Event.fillFrom adds app and device details to it. copyPayload
 * lets an end event pick up the identifiers of another event instead of having each one set again.
 */
package io.wondrous.sns.tracking;

public class GuestBroadcastEnd extends Event<GuestBroadcastEnd> implements LogApp<GuestBroadcastEnd>, LogDevice<GuestBroadcastEnd> {

    public GuestBroadcastEnd() {
        super("guest_broadcast_end");
    }

    @Override
    public GuestBroadcastEnd putApp(App app) {
        put("app", app);
        return this;
    }

    @Override
    public GuestBroadcastEnd putDevice(Device device) {
        put("device", device);
        return this;
    }

    public GuestBroadcastEnd putLocation(Location location) {
        put("location", location);
        return this;
    }

    /**
     * Stores the wall-clock time at the moment of this call rather than a passed-in value; calling
     * it again overwrites the earlier time.
     */
    public GuestBroadcastEnd markAgoraResponseTimestamp() {
        putPayload("agoraRequestTime", System.currentTimeMillis());
        return this;
    }

    public GuestBroadcastEnd markMeetMeResponseTimestamp() {
        putPayload("meetMeRequestTime", System.currentTimeMillis());
        return this;
    }

    public GuestBroadcastEnd putMemberId(long memberId) {
        putPayload("memberId", memberId);
        return this;
    }

    public GuestBroadcastEnd putBroadcastId(String broadcastId) {
        putPayload("broadcastId", broadcastId);
        return this;
    }

    public GuestBroadcastEnd putGuestBroadcastId(String guestBroadcastId) {
        putPayload("guestBroadcastId", guestBroadcastId);
        return this;
    }

    public GuestBroadcastEnd putBroadcasterUserId(String broadcasterUserId) {
        putPayload("broadcasterUserId", broadcasterUserId);
        return this;
    }

    public GuestBroadcastEnd putBroadcasterMemberId(long broadcasterMemberId) {
        putPayload("broadcasterMemberId", broadcasterMemberId);
        return this;
    }

    public GuestBroadcastEnd putBroadcasterSocialNetwork(String broadcasterSocialNetwork) {
        putPayload("broadcasterSocialNetwork", broadcasterSocialNetwork);
        return this;
    }

    public GuestBroadcastEnd putViewerId(String viewerId) {
        putPayload("viewerId", viewerId);
        return this;
    }

    public GuestBroadcastEnd putSessionId(String sessionId) {
        putPayload("sessionId", sessionId);
        return this;
    }

    public GuestBroadcastEnd putSource(String source) {
        putPayload("source", source);
        return this;
    }

    public GuestBroadcastEnd putError(String error) {
        putPayload("error", error);
        return this;
    }

    /**
     * Copies location and nine payload keys from the given event; keys the source lacks are
     * skipped, leaving any value already set here, while keys it has overwrite. The error and
     * timestamp entries are not copied.
     */
    @Override
    public void copyPayload(Event event) {
        copy(event, "location")
            .copyPayload(event, "memberId")
            .copyPayload(event, "broadcastId")
            .copyPayload(event, "broadcasterUserId")
            .copyPayload(event, "broadcasterMemberId")
            .copyPayload(event, "broadcasterSocialNetwork")
            .copyPayload(event, "source")
            .copyPayload(event, "viewerId")
            .copyPayload(event, "guestBroadcastId")
            .copyPayload(event, "sessionId")
            ;
    }
}
