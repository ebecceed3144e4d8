/*
 * Function1 callbacks that move VideoCallManager through a WebRTC call, one step per kind. When
 * answering, 4 sets up the connection and applies a stored offer with a kind 7 callback; 7 creates
 * the answer with a kind 0 callback; 0 sends it and flushes queued candidates. When offering, 1
 * sends the offer and 5 flushes once the answer is set. All kinds share the manager's signaler,
 * webRtcClient, pendingOffer and isStarted.
 */
package app.core;

import org.webrtc.MediaConstraints;
import org.webrtc.SessionDescription;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The call manager's callbacks, chosen by kind: 0 and 1 take the local answer and offer that were made (or a
 * Result.Failure), 2 and 6 run 2 seconds after a call ended, 3 when its timeout runs out, 4 once the server holds
 * an accept, 5 and 7 once the peer's answer and offer are set (null, or the failure).
 */
public final class PeerEvents implements Function1 {
    public final VideoCallManager manager;
    public final int kind;

    public PeerEvents(VideoCallManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        VideoCallManager manager = this.manager;
        switch (kind) {
            case 0:
            case 1: {
                // A failed description ends the call; otherwise value is the SDP text itself, cast
                // to String below.
                if (value instanceof Result.Failure) {
                    manager.dismissCall(CallEndReason.CONNECTION_FAILED);
                    break;
                }
                // With no signaling client the description is not sent and isStarted stays as it
                // was.
                SignalingClient client = manager.signaler;
                if (client != null) {
                    client.sendSignal(kind == 0 ? "answer" : "offer", (String) value);
                    // The answerer's candidates may go out after its answer; the offerer's wait for the answer (kind 5).
                    if (kind == 0) {
                        manager.isStarted = true;
                        manager.flushQueuedCandidates();
                    }
                }
                break;
            }
            // The peer gets the "ended" event first, when a signaling client exists; the call is
            // dismissed as timed out either way.
            case 3: {
                SignalingClient client = manager.signaler;
                if (client != null) {
                    client.sendEvent("ended", null);
                }
                manager.dismissCall(CallEndReason.TIMEOUT);
                break;
            }
            case 4: {
                // Accepted: the connection is made now, and takes the caller's offer if it came first.
                if (!(manager.getCurrentState() instanceof ConnectingCallState)) {
                    break;
                }
                manager.setupWebRtcIfNeeded();
                PeerConnectionManager webRtc = manager.webRtcClient;
                if (webRtc != null && manager.pendingOffer != null) {
                    webRtc.setRemoteDescription(SessionDescription.Type.OFFER, manager.pendingOffer, new PeerEvents(manager, 7));
                    // Cleared once handed on, so a later accept cannot set the same offer again.
                    manager.pendingOffer = null;
                }
                break;
            }
            case 5:
                // value is null on success and the failure otherwise.
                if (value != null) {
                    manager.dismissCall(CallEndReason.CONNECTION_FAILED);
                } else {
                    manager.isStarted = true;
                    manager.flushQueuedCandidates();
                }
                break;
            case 7: {
                PeerConnectionManager webRtcClient = manager.webRtcClient;
                // A non-null throwable marks the call failed; otherwise the answer is created on
                // the peer connection.
                if (((Throwable) value) != null) {
                    manager.dismissCall(CallEndReason.CONNECTION_FAILED);
                } else if (webRtcClient != null) {
                    // This kind 0 callback sends the answer and flushes the queued candidates once
                    // it is made.
                    PeerEvents callback = new PeerEvents(manager, 0);
                    webRtcClient.peerConnection.createAnswer(new SdpCreateObserver(webRtcClient, callback, 0), new MediaConstraints());
                }
                break;
            }
            default:
                // 2 and 6: the ended call's screen has shown why; a call started meanwhile is left alone.
                if (manager.getCurrentState() instanceof EndedCallState) {
                    manager.resetCall(IdleCallState.INSTANCE);
                }
                break;
        }
        // Every kind returns Unit, Function1's result for callbacks with nothing to give back.
        return Unit.INSTANCE;
    }
}
