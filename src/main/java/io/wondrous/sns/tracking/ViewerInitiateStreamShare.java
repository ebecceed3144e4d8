/*
 * Builds one event named "viewer_initiate_stream_share" through fluent chaining: each put method
 * stores one named value and returns this, so calls can be strung together after the constructor.
 * App, device and location go through put, while viewer, session, broadcast and broadcaster
 * identifiers go through putPayload.
 */
package io.wondrous.sns.tracking;

/**
 * The class passes itself as the type argument, which lets the putApp and putDevice overrides
 * return this concrete type for chaining.
 */
public class ViewerInitiateStreamShare extends Event<ViewerInitiateStreamShare>
        implements LogApp<ViewerInitiateStreamShare>, LogDevice<ViewerInitiateStreamShare>, Retainable {

    public ViewerInitiateStreamShare() {
        super("viewer_initiate_stream_share");
    }

    @Override
    public ViewerInitiateStreamShare putApp(App app) {
        put("app", app);
        return this;
    }

    @Override
    public ViewerInitiateStreamShare putDevice(Device device) {
        put("device", device);
        return this;
    }

    /**
     * Not part of LogApp or LogDevice, yet like them it uses put rather than putPayload.
     */
    public ViewerInitiateStreamShare putLocation(Location location) {
        put("location", location);
        return this;
    }

    public ViewerInitiateStreamShare putBroadcasterSocialNetwork(String broadcasterSocialNetwork) {
        putPayload("broadcasterSocialNetwork", broadcasterSocialNetwork);
        return this;
    }

    /**
     * memberId and broadcasterMemberId take a long while the other identifiers are Strings, so the
     * stored value type differs by key.
     */
    public ViewerInitiateStreamShare putMemberId(long memberId) {
        putPayload("memberId", memberId);
        return this;
    }

    public ViewerInitiateStreamShare putNetworkUserId(String networkUserId) {
        putPayload("networkUserId", networkUserId);
        return this;
    }

    public ViewerInitiateStreamShare putBroadcastId(String broadcastId) {
        putPayload("broadcastId", broadcastId);
        return this;
    }

    public ViewerInitiateStreamShare putBroadcasterUserId(String broadcasterUserId) {
        putPayload("broadcasterUserId", broadcasterUserId);
        return this;
    }

    public ViewerInitiateStreamShare putBroadcasterMemberId(long broadcasterMemberId) {
        putPayload("broadcasterMemberId", broadcasterMemberId);
        return this;
    }

    public ViewerInitiateStreamShare putBroadcasterNetworkUserId(String broadcasterNetworkUserId) {
        putPayload("broadcasterNetworkUserId", broadcasterNetworkUserId);
        return this;
    }

    public ViewerInitiateStreamShare putViewerId(String viewerId) {
        putPayload("viewerId", viewerId);
        return this;
    }

    public ViewerInitiateStreamShare putSessionId(String sessionId) {
        putPayload("sessionId", sessionId);
        return this;
    }

}
