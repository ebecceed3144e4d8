/*
 * Runs one WebRTC call callback chosen by kind, using target and extra as that kind's two inputs.
 * The branches forward an SDP string, fail a call from an error string, route a local ICE
 * candidate to the call manager, attach a remote video track to a renderer, react to ICE
 * connection state changes, and flush pending candidates after a remote description is set. They
 * read and change state held on PeerConnectionManager and VideoCallManager, such as listener,
 * timeoutJob, stateSubject, signaler and the two candidate lists. A kind outside 19 to 25 matches
 * no case and just returns Unit.
 */
package app.core;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.ArrayList;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

/**
 * Runs one of several actions chosen by kind (the kinds whose classes are not in the build are in
 * BackgroundTask2Rest). target and extra are cast per kind, so a mismatched pair throws ClassCastException.
 * Kinds that break return Unit.
 */
public final class BackgroundTask2 implements Function0 {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * The argument order (target, kind, extra) differs from the field order. Both objects are
     * stored uncast, so a wrong type only shows up when invoke runs that kind.
     */
    public BackgroundTask2(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 19: target is a one-argument callback and extra a SessionDescription. Only its
            // SDP text is passed on, and the callback's return value is discarded.
            case 19: {
                Function1 handler = (Function1) this.target;
                String description = ((SessionDescription) this.extra).description;
                handler.invoke(description);
                break;
            }
            // Kind 20: the error string becomes a failed Result, and the call is dismissed with
            // CONNECTION_FAILED when that failure carries an exception. peerEvents itself is not
            // invoked here, unlike in kind 21.
            case 20: {
                PeerEvents peerEvents = (PeerEvents) this.target;
                String error = (String) this.extra;
                Result.Failure failure = new Result.Failure(new IllegalStateException(error));
                VideoCallManager manager = peerEvents.manager;
                if (failure.exception != null) {
                    manager.dismissCall(CallEndReason.CONNECTION_FAILED);
                }
                return Unit.INSTANCE;
            }
            // Kind 21: the same failed Result is built, but it is handed to peerEvents' own invoke
            // instead of the call being dismissed here.
            case 21: {
                PeerEvents peerEvents = (PeerEvents) this.target;
                String error = (String) this.extra;
                peerEvents.invoke(new Result.Failure(new IllegalStateException(error)));
                break;
            }
            // Kind 22: a local ICE candidate is sent at once if the call manager has started;
            // otherwise it is kept in queuedIceCandidates. With no listener the candidate is
            // dropped.
            case 22: {
                PeerConnectionManager connectionManager = (PeerConnectionManager) this.target;
                IceCandidate iceCandidate = (IceCandidate) this.extra;
                CallListener listener = connectionManager.listener;
                if (listener != null) {
                    VideoCallManager callManager = (VideoCallManager) listener.callManager;
                    if (callManager.isStarted) {
                        callManager.sendIceCandidate(iceCandidate);
                    } else {
                        callManager.queuedIceCandidates.add(iceCandidate);
                    }
                }
                return Unit.INSTANCE;
            }
            // Kind 23: the remote track gets remoteRenderer as a sink. If no renderer is set yet,
            // the track is left unattached.
            case 23: {
                PeerConnectionManager connectionManager = (PeerConnectionManager) this.target;
                VideoTrack track = (VideoTrack) this.extra;
                SurfaceViewRenderer surfaceViewRenderer = connectionManager.remoteRenderer;
                if (surfaceViewRenderer != null) {
                    track.addSink(surfaceViewRenderer);
                }
                return Unit.INSTANCE;
            }
            // Kind 24 swaps the roles: target is the ICE state and extra the
            // PeerConnectionManager. CONNECTED or COMPLETED promotes a connecting call, FAILED or
            // CLOSED ends a call in progress, and other states are ignored.
            case 24: {
                PeerConnection.IceConnectionState connectionState = (PeerConnection.IceConnectionState) this.target;
                PeerConnectionManager connectionManager = (PeerConnectionManager) this.extra;
                switch (connectionState) {
                    case CONNECTED:
                    case COMPLETED: {
                        CallListener listener = connectionManager.listener;
                        if (listener != null) {
                            VideoCallManager callManager = (VideoCallManager) listener.callManager;
                            // Only a connected state cancels the timeout, marks the call active
                            // and slows the signaler's polls to 4000 ms.
                            if (!(callManager.getCurrentState() instanceof ConnectingCallState)) {
                                break;
                            }
                            LambdaObserver timeoutJob = callManager.timeoutJob;
                            if (timeoutJob != null) {
                                // Disposing cancels the pending timeout. The field is then nulled
                                // so the manager no longer holds a finished job.
                                DisposableHelper.dispose(timeoutJob);
                            }
                            callManager.timeoutJob = null;
                            callManager.stateSubject.onNext(ConnectedCallState.INSTANCE);
                            SignalingClient signaler = callManager.signaler;
                            // A stopped signaler keeps its current poll delay.
                            if (signaler != null && !signaler.stopped) {
                                signaler.pollDelayMillis = 4000L;
                            }
                        }
                        break;
                    }
                    case FAILED:
                    case CLOSED: {
                        CallListener listener = connectionManager.listener;
                        if (listener != null) {
                            VideoCallManager callManager = (VideoCallManager) listener.callManager;
                            // The event is ignored unless isInCall reports true.
                            if (!callManager.isInCall()) {
                                break;
                            }
                            SignalingClient signaler = callManager.signaler;
                            if (signaler != null) {
                                // The peer is told "ended" (with a null payload) before the local
                                // call is dismissed.
                                signaler.sendEvent("ended", null);
                            }
                            callManager.dismissCall(CallEndReason.CONNECTION_FAILED);
                        }
                        break;
                    }
                    default:
                        break;
                }
                return Unit.INSTANCE;
            }
            // Kind 25: extra is the callback to run once the remote description is set, and it
            // receives null as its argument.
            case 25: {
                PeerConnectionManager connectionManager = (PeerConnectionManager) this.target;
                Function1 onRemoteDescriptionSet = (Function1) this.extra;
                connectionManager.videoEnabled = true;
                ArrayList pendingCandidates = connectionManager.pendingCandidates;
                // Queued candidates are applied once video is enabled, then cleared so none is
                // applied twice. The remote description's callback is notified only after that.
                for (IceCandidate candidate : (ArrayList<IceCandidate>) pendingCandidates) {
                    connectionManager.peerConnection.addIceCandidate(candidate);
                }
                pendingCandidates.clear();
                onRemoteDescriptionSet.invoke(null);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
