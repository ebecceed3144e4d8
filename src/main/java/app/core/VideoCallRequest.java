/*
 * Immutable carrier of the one flag that VideoCallApi.sendRequest sends to the server.
 */
package app.core;

/**
 * A change of the user's video-call preference: whether they accept calls.
 */
public final class VideoCallRequest {
    public final boolean enabled;

    public VideoCallRequest(boolean enabled) {
        this.enabled = enabled;
    }
}
