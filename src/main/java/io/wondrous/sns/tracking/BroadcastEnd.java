/*
 * Builds a "broadcast_end" tracking event. App, device and location are stored through put;
 * member, broadcast, video user, session, source and error values go into the payload. Two mark
 * methods stamp the current time. copyPayload names the location plus five payload keys to carry
 * over from another event.
 */
package io.wondrous.sns.tracking;

public class BroadcastEnd extends Event<BroadcastEnd> implements LogApp<BroadcastEnd>, LogDevice<BroadcastEnd>{

    public BroadcastEnd() {
        super("broadcast_end");
    }

    @Override
    public BroadcastEnd putApp(App value) {
        put("app", value);
        return this;
    }

    @Override
    public BroadcastEnd putDevice(Device value) {
        put("device", value);
        return this;
    }

    public BroadcastEnd putLocation(Location value) {
        put("location", value);
        return this;
    }

    /**
     * Stores System.currentTimeMillis(), milliseconds since the Unix epoch, at the moment of the
     * call. Calling it later records a later time.
     */
    public BroadcastEnd markAgoraResponseTimestamp() {
        putPayload("agoraRequestTime", System.currentTimeMillis());
        return this;
    }

    /**
     * Same stamping as the method above, under the key "meetMeRequestTime".
     */
    public BroadcastEnd markMeetMeResponseTimestamp() {
        putPayload("meetMeRequestTime", System.currentTimeMillis());
        return this;
    }

    public BroadcastEnd putMemberId(long value) {
        putPayload("memberId", value);
        return this;
    }

    public BroadcastEnd putBroadcastId(String value) {
        putPayload("broadcastId", value);
        return this;
    }

    public BroadcastEnd putVideoUserId(String value) {
        putPayload("videoUserId", value);
        return this;
    }

    public BroadcastEnd putError(String value) {
        putPayload("error", value);
        return this;
    }

    public BroadcastEnd putSessionId(String sessionId) {
        putPayload("sessionId", sessionId);
        return this;
    }

    public BroadcastEnd putSource(String source) {
        putPayload("source", source);
        return this;
    }

    @Override
    public void copyPayload(Event event) {
        // Names every payload key this class has a setter for except "error" and the two
        // timestamps. Location goes through copy because its setter uses put.
        copy(event, "location")
                .copyPayload(event, "source")
                .copyPayload(event, "sessionId")
                .copyPayload(event, "memberId")
                .copyPayload(event, "broadcastId")
                .copyPayload(event, "videoUserId");
    }
}
