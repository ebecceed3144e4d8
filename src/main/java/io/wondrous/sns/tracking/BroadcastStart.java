/*
 * Builds a "broadcast_start" tracking event. App, device and location are stored through put.
 * Member, network user, broadcast, video user, session, source, error and the description flag go
 * into the payload, and two mark methods stamp the current time. It implements Retainable and does
 * not override copyPayload, unlike BroadcastEnd.
 */
package io.wondrous.sns.tracking;

public class BroadcastStart extends Event<BroadcastStart> implements LogApp<BroadcastStart>, LogDevice<BroadcastStart>, Retainable {

    public BroadcastStart() {
        super("broadcast_start");
    }

    @Override
    public BroadcastStart putApp(App value) {
        put("app", value);
        return this;
    }

    @Override
    public BroadcastStart putDevice(Device value) {
        put("device", value);
        return this;
    }

    public BroadcastStart putLocation(Location value) {
        put("location", value);
        return this;
    }

    /**
     * Stores System.currentTimeMillis(), epoch milliseconds at the call, under "agoraRequestTime".
     */
    public BroadcastStart markAgoraResponseTimestamp() {
        putPayload("agoraRequestTime", System.currentTimeMillis());
        return this;
    }

    public BroadcastStart markMeetMeResponseTimestamp() {
        putPayload("meetMeRequestTime", System.currentTimeMillis());
        return this;
    }

    public BroadcastStart putMemberId(long value) {
        putPayload("memberId", value);
        return this;
    }

    /**
     * The network user id is a string, kept beside the long member id as a separate key.
     */
    public BroadcastStart putNetworkUserId(String value) {
        putPayload("networkUserId", value);
        return this;
    }

    public BroadcastStart putBroadcastId(String value) {
        putPayload("broadcastId", value);
        return this;
    }

    public BroadcastStart putVideoUserId(String value) {
        putPayload("videoUserId", value);
        return this;
    }

    public BroadcastStart putError(String value) {
        putPayload("error", value);
        return this;
    }

    public BroadcastStart putSessionId(String sessionId) {
        putPayload("sessionId", sessionId);
        return this;
    }

    public BroadcastStart putSource(String source) {
        putPayload("source", source);
        return this;
    }

    /**
     * Stores a boolean payload value; the other setters here take strings or longs.
     */
    public BroadcastStart putHasDescription(boolean hasDescription) {
        putPayload("hasDescription", hasDescription);
        return this;
    }
}
