/*
 * Immutable result of VideoCallApi.getState, built from the user's details; isEnabled reads the
 * same flag as the field.
 */
package app.core;

/**
 * The user's video-call preference as the server holds it: whether they accept calls.
 */
public final class VideoCallState {
    public final boolean enabled;

    public VideoCallState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
