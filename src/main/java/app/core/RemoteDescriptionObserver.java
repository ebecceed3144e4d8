/*
 * Reports the outcome of setting a remote session description. Both outcomes are handed to
 * PeerConnectionManager's postEvent instead of calling the callback directly, and the create
 * callbacks do nothing.
 */
package app.core;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Setting the peer's offer or answer: the callback gets null once it is set (BackgroundTask2 kind 25), else the error. */
public final class RemoteDescriptionObserver implements SdpObserver {
    public final PeerConnectionManager manager;
    public final Function1 callback;

    public RemoteDescriptionObserver(PeerConnectionManager manager, Function1 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSetSuccess() {
        PeerConnectionManager.Helpers.postEvent(manager, new BackgroundTask2(manager, 25, callback));
    }

    @Override
    public void onSetFailure(String error) {
        PeerConnectionManager.Helpers.postEvent(manager, () -> {
            // The error text becomes the exception's message, so a failure reaches the callback as
            // a non-null argument, unlike a success.
            callback.invoke(new IllegalStateException(error));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
    }

    @Override
    public void onCreateFailure(String error) {
    }
}
