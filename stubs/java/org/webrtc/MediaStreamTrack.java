// Stand-in for WebRTC (org.webrtc, io.github.webrtc-sdk:android), not the real library: its engine is native code that this host lacks.
// A track carries no media; it keeps its id and whether it is enabled.
package org.webrtc;

public class MediaStreamTrack {
    public enum MediaType { MEDIA_TYPE_AUDIO, MEDIA_TYPE_VIDEO }

    private final String id;
    private boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    /**
     * Frees nothing, and later calls keep working; in the library, calls after dispose throw.
     */
    public void dispose() {
    }
}
