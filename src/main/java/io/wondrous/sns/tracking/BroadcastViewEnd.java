/*
 * Builds a "broadcast_view_end" tracking event for a viewer leaving. App, device and location are
 * stored through put; the viewer, member, broadcast, broadcaster, session, source and error values
 * go into the payload, along with two time stamps. copyPayload names location and eight payload
 * keys to bring over from another event.
 */
package io.wondrous.sns.tracking;

public class BroadcastViewEnd extends Event<BroadcastViewEnd> implements LogApp<BroadcastViewEnd>, LogDevice<BroadcastViewEnd> {

    public BroadcastViewEnd() {
        super("broadcast_view_end");
        // Every new instance starts with "broadcastDisplayState" set to "maximized". No setter
        // here changes it.
        putPayload("broadcastDisplayState", "maximized");
    }

    @Override
    public BroadcastViewEnd putApp(App value) {
        put("app", value);
        return this;
    }

    @Override
    public BroadcastViewEnd putDevice(Device value) {
        put("device", value);
        return this;
    }

    public BroadcastViewEnd putLocation(Location value) {
        put("location", value);
        return this;
    }

    /**
     * Stores System.currentTimeMillis(), milliseconds since the epoch at the call, under
     * "agoraRequestTime".
     */
    public BroadcastViewEnd markAgoraResponseTimestamp() {
        putPayload("agoraRequestTime", System.currentTimeMillis());
        return this;
    }

    /**
     * Same stamping under "meetMeRequestTime".
     */
    public BroadcastViewEnd markMeetMeResponseTimestamp() {
        putPayload("meetMeRequestTime", System.currentTimeMillis());
        return this;
    }

    public BroadcastViewEnd putMemberId(long value) {
        putPayload("memberId", value);
        return this;
    }

    public BroadcastViewEnd putBroadcastId(String value) {
        putPayload("broadcastId", value);
        return this;
    }

    public BroadcastViewEnd putBroadcasterUserId(String value) {
        putPayload("broadcasterUserId", value);
        return this;
    }

    /**
     * The broadcaster member id is a long, while the broadcaster user id and social network are
     * strings.
     */
    public BroadcastViewEnd putBroadcasterMemberId(long value) {
        putPayload("broadcasterMemberId", value);
        return this;
    }

    public BroadcastViewEnd putBroadcasterSocialNetwork(String value) {
        putPayload("broadcasterSocialNetwork", value);
        return this;
    }

    public BroadcastViewEnd putViewerId(String value) {
        putPayload("viewerId", value);
        return this;
    }

    public BroadcastViewEnd putSessionId(String value) {
        putPayload("sessionId", value);
        return this;
    }

    public BroadcastViewEnd putSource(String value) {
        putPayload("source", value);
        return this;
    }

    public BroadcastViewEnd putError(String value) {
        putPayload("error", value);
        return this;
    }

    @Override
    public void copyPayload(Event event) {
        // Names location, through copy because its setter uses put, and eight payload keys. Error,
        // the timestamps and "broadcastDisplayState" are not named, and the constructor already
        // sets the display state.
        copy(event, "location")
                .copyPayload(event, "memberId")
                .copyPayload(event, "broadcastId")
                .copyPayload(event, "broadcasterUserId")
                .copyPayload(event, "broadcasterMemberId")
                .copyPayload(event, "broadcasterSocialNetwork")
                .copyPayload(event, "source")
                .copyPayload(event, "viewerId")
                .copyPayload(event, "sessionId");
    }
}
