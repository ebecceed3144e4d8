/*
 * Builds a "broadcast_view_start" tracking event for a viewer opening a broadcast. App, device and
 * location are stored through put. Viewer, member, network, broadcast, broadcaster, session,
 * source and error values go into the payload, and two mark methods stamp the current time. It
 * implements Retainable and does not override copyPayload.
 */
package io.wondrous.sns.tracking;

public class BroadcastViewStart extends Event<BroadcastViewStart> implements LogApp<BroadcastViewStart>, LogDevice<BroadcastViewStart>, Retainable {

    public BroadcastViewStart() {
        super("broadcast_view_start");
        // The display state starts as "maximized" on every instance; no setter here replaces it.
        putPayload("broadcastDisplayState", "maximized");
    }

    @Override
    public BroadcastViewStart putApp(App value) {
        put("app", value);
        return this;
    }

    @Override
    public BroadcastViewStart putDevice(Device value) {
        put("device", value);
        return this;
    }

    public BroadcastViewStart putLocation(Location value) {
        put("location", value);
        return this;
    }

    public BroadcastViewStart putBroadcasterSocialNetwork(String value) {
        putPayload("broadcasterSocialNetwork", value);
        return this;
    }

    /**
     * Records System.currentTimeMillis(), epoch milliseconds at the call, under
     * "agoraRequestTime".
     */
    public BroadcastViewStart markAgoraResponseTimestamp() {
        putPayload("agoraRequestTime", System.currentTimeMillis());
        return this;
    }

    /**
     * Same stamping under "meetMeRequestTime".
     */
    public BroadcastViewStart markMeetMeResponseTimestamp() {
        putPayload("meetMeRequestTime", System.currentTimeMillis());
        return this;
    }

    public BroadcastViewStart putMemberId(long value) {
        putPayload("memberId", value);
        return this;
    }

    /**
     * The viewer's network user id; the broadcaster's counterpart goes under
     * "broadcasterNetworkUserId".
     */
    public BroadcastViewStart putNetworkUserId(String value) {
        putPayload("networkUserId", value);
        return this;
    }

    public BroadcastViewStart putBroadcastId(String value) {
        putPayload("broadcastId", value);
        return this;
    }

    public BroadcastViewStart putBroadcasterUserId(String value) {
        putPayload("broadcasterUserId", value);
        return this;
    }

    public BroadcastViewStart putBroadcasterMemberId(long value) {
        putPayload("broadcasterMemberId", value);
        return this;
    }

    /**
     * Of the three view events, only this one has a broadcaster network user id setter.
     */
    public BroadcastViewStart putBroadcasterNetworkUserId(String value) {
        putPayload("broadcasterNetworkUserId", value);
        return this;
    }

    public BroadcastViewStart putViewerId(String value) {
        putPayload("viewerId", value);
        return this;
    }

    public BroadcastViewStart putSessionId(String value) {
        putPayload("sessionId", value);
        return this;
    }

    public BroadcastViewStart putSource(String value) {
        putPayload("source", value);
        return this;
    }

    public BroadcastViewStart putError(String value) {
        putPayload("error", value);
        return this;
    }
}
