// Stand-in for WebRTC (org.webrtc, io.github.webrtc-sdk:android), not the real library: its engine is native code that this host lacks.
// One per local track (Unified Plan): it sends that track and receives the peer's track of the same kind.
package org.webrtc;

/**
 * Has no sender or direction, unlike the library's transceiver.
 */
public class RtpTransceiver {
    private final MediaStreamTrack.MediaType mediaType;
    private final RtpReceiver receiver;

    RtpTransceiver(MediaStreamTrack.MediaType mediaType, RtpReceiver receiver) {
        this.mediaType = mediaType;
        this.receiver = receiver;
    }

    public MediaStreamTrack.MediaType getMediaType() {
        return mediaType;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }
}
