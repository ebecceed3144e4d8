/*
 * One observer serves both creating and setting the local description. A successful create calls
 * setLocalDescription with this same object, so the set result comes back here to onSetSuccess or
 * onSetFailure. Every outcome reaches the callback through the manager's postEvent, wrapped in a
 * BackgroundTask2 with a numeric code.
 */
package app.core;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Making the local offer (kind 1) or answer (kind 0): once made it is set as the local description and handed to
 * the callback (BackgroundTask2 kind 19); a failure to make it goes to the callback (kind 21), one to set it ends
 * the call (kind 20).
 */
public final class SdpCreateObserver implements SdpObserver {
    public final PeerConnectionManager manager;
    public final PeerEvents callback;
    public final int kind;

    public SdpCreateObserver(PeerConnectionManager manager, PeerEvents callback, int kind) {
        this.manager = manager;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
        // manager.peerConnection must already exist by the time the offer or answer is created.
        manager.peerConnection.setLocalDescription(this, sdp);
        // The description is posted to the callback right after the set is requested, without
        // waiting for onSetSuccess.
        PeerConnectionManager.Helpers.postEvent(manager, new BackgroundTask2(callback, 19, sdp));
    }

    /**
     * A successful set needs no further step, because the description was already passed on at
     * creation.
     */
    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onCreateFailure(String error) {
        PeerConnectionManager.Helpers.postEvent(manager, new BackgroundTask2(callback, 21, error));
    }

    @Override
    public void onSetFailure(String error) {
        PeerConnectionManager.Helpers.postEvent(manager, new BackgroundTask2(callback, 20, error));
    }
}
