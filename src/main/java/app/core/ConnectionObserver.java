/*
 * Bridges the WebRTC observer to the manager. Each callback wraps its payload in a BackgroundTask2
 * tagged by kind and hands it to the manager's postEvent helper, so the callbacks themselves do no
 * work beyond the hand-off.
 */
package app.core;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpTransceiver;
import org.webrtc.VideoTrack;

/** The peer connection's events, handed to the main thread (BackgroundTask2 kinds 22 to 24). */
public final class ConnectionObserver implements PeerConnection.Observer {
    public final PeerConnectionManager manager;

    public ConnectionObserver(PeerConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        PeerConnectionManager.Helpers.postEvent(manager, new BackgroundTask2(manager, 22, candidate));
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        PeerConnectionManager.Helpers.postEvent(manager, new BackgroundTask2(newState, 24, manager));
    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
        MediaStreamTrack track = transceiver.getReceiver().track();
        // Only video tracks are forwarded. Audio tracks and a receiver with no track fail this
        // check and are ignored.
        if (track instanceof VideoTrack) {
            PeerConnectionManager.Helpers.postEvent(manager, new BackgroundTask2(manager, 23, track));
        }
    }
}
