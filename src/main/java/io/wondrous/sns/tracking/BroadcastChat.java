/*
 * Builds a "broadcast_chat" tracking event. Device, location and error go through put as separate
 * entries. The broadcast, broadcaster, viewer, session, message and source values go through
 * putPayload, and every setter returns this for chaining.
 */
package io.wondrous.sns.tracking;

public class BroadcastChat extends Event implements LogDevice<BroadcastChat> {
    public BroadcastChat() {
        super("broadcast_chat");
    }

    @Override
    public BroadcastChat putDevice(Device value) {
        // Device is stored through put, not putPayload, so it sits beside the payload rather than
        // inside it.
        put("device", value);
        return this;
    }

    public BroadcastChat putLocation(Location value) {
        put("location", value);
        return this;
    }

    public BroadcastChat putBroadcastId(String value) {
        putPayload("broadcastId", value);
        return this;
    }

    public BroadcastChat putBroadcasterUserId(String value) {
        putPayload("broadcasterUserId", value);
        return this;
    }

    public BroadcastChat putBroadcasterSocialNetwork(String value) {
        putPayload("broadcasterSocialNetwork", value);
        return this;
    }

    /**
     * The broadcaster member id is a long, while the broadcaster's user and network ids are
     * strings.
     */
    public BroadcastChat putBroadcasterMemberId(long value) {
        putPayload("broadcasterMemberId", value);
        return this;
    }

    public BroadcastChat putBroadcasterNetworkUserId(String value) {
        putPayload("broadcasterNetworkUserId", value);
        return this;
    }

    public BroadcastChat putViewerId(String value) {
        putPayload("viewerId", value);
        return this;
    }

    public BroadcastChat putMemberId(long value) {
        putPayload("memberId", value);
        return this;
    }

    public BroadcastChat putNetworkUserId(String value) {
        putPayload("networkUserId", value);
        return this;
    }

    public BroadcastChat putSessionId(String value) {
        putPayload("sessionId", value);
        return this;
    }

    /**
     * The chat text is stored under the payload key "message", not under a key named after the
     * method.
     */
    public BroadcastChat putChat(String value) {
        putPayload("message", value);
        return this;
    }

    public BroadcastChat putSource(String value) {
        putPayload("source", value);
        return this;
    }

    /**
     * Error goes through put like device and location. BroadcastEnd, BroadcastFollow and the view
     * events route their error through putPayload instead.
     */
    public BroadcastChat putError(String value) {
        put("error", value);
        return this;
    }

    @Override
    public void copyPayload(Event event) {
        // Location is passed to copy, the same route its setter uses through put. Source and
        // session id are passed to copyPayload, matching putPayload in their setters.
        copy(event, "location")
                .copyPayload(event, "source")
                .copyPayload(event, "sessionId");
    }
}
