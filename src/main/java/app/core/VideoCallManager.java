/*
 * Runs one video call at a time as a state machine published through stateSubject, moving among
 * idle, outgoing, incoming, connecting and ended states as startCall, handleIncomingCall,
 * acceptCall, the timeout and the end paths fire. A SignalingClient carries call events and ICE
 * candidates to the server. A PeerConnectionManager created by setupWebRtcIfNeeded owns the peer
 * connection, capturer, renderers and saved audio settings. pendingIceCandidates are handed to
 * that manager when it is created, and queuedIceCandidates are sent by flushQueuedCandidates.
 * resetCall tears down timer, polling and media, clears per-call fields and then publishes the
 * final state; Rx results and timers arrive on the Android main thread.
 */
package app.core;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.internal.disposables.DisposableHelper;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import com.google.gson.Gson;
import com.dratatia.miratia.ApiRepository;
import com.miratia.api.data.Status;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class VideoCallManager {
    public final Context context;
    public final CallApi api;
    public final ApiRepository apiRepository;
    /**
     * Created on first use in setupWebRtcIfNeeded and kept across calls, since resetCall does not
     * release it.
     */
    public final Lazy eglBaseProvider;
    /**
     * Starts at IdleCallState; stateFlow is the read-only view of it produced by hide().
     */
    public final BehaviorSubject stateSubject;
    public final Observable stateFlow;
    public final CompositeDisposable disposables;

    public String callId;
    public ActiveCallInfo activeCall;
    public SignalingClient signaler;
    public PeerConnectionManager webRtcClient;
    /**
     * Drained by flushQueuedCandidates, which sends each through the current signaler.
     */
    public final ArrayList queuedIceCandidates = new ArrayList<>();
    /**
     * Held until setupWebRtcIfNeeded creates the manager, which takes them all at once.
     */
    public final ArrayList pendingIceCandidates = new ArrayList<>();
    public boolean isStarted;
    /**
     * The single live timeout: scheduleTimeout disposes the previous one before replacing it, and
     * resetCall disposes it.
     */
    public LambdaObserver timeoutJob;
    public final Gson jsonAdapter;
    public final SignalListener signalListener;
    public final CallListener webRtcListener;
    /** The caller's offer when it comes before this member's connection exists (PeerEvents kind 4 sets it). */
    public String pendingOffer;

    public VideoCallManager(Context context, CallApi api, ApiRepository apiRepository) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(apiRepository, "apiRepository");
        this.context = context;
        this.api = api;
        this.apiRepository = apiRepository;
        this.eglBaseProvider = LazyKt.lazy(() -> EglBase.create());
        BehaviorSubject subject = BehaviorSubject.createDefault(IdleCallState.INSTANCE);
        this.stateSubject = subject;
        this.stateFlow = subject.hide();
        this.disposables = new CompositeDisposable();
        this.jsonAdapter = new Gson();
        this.signalListener = new SignalListener(4, this);
        this.webRtcListener = new CallListener(this);
    }

    /**
     * Static, and ignored while already in a call. It records a new ActiveCallInfo for peerId,
     * publishes OutgoingCallState, then requests the call on the io scheduler. The answer or error
     * reaches TaskAction through CallCallback 0 or 1 on the main thread, and the subscription
     * joins the new client's disposables rather than this manager's.
     */
    public static void startCall(VideoCallManager videoCallManager, int peerId) {
        if (!videoCallManager.isInCall()) {
            videoCallManager.activeCall = new ActiveCallInfo(peerId, 24, "", true);
            videoCallManager.stateSubject.onNext(OutgoingCallState.INSTANCE);
            CallApi callApi = videoCallManager.api;
            SignalingClient client = new SignalingClient(callApi);
            client.listener = videoCallManager.signalListener;
            // Stored before the request goes out, so endCall or resetCall during the request can
            // reach and stop it.
            videoCallManager.signaler = client;
            TaskAction taskAction = new TaskAction(videoCallManager, client, peerId, 4);
            Observable source = callApi.requestCall(new CallRequest(peerId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            ConsumerAdapter onSuccess = new ConsumerAdapter(28, new CallCallback(taskAction, 0));
            ConsumerAdapter onError = new ConsumerAdapter(29, new CallCallback(taskAction, 1));
            Action onComplete = Functions.EMPTY_ACTION;
            LambdaObserver observer = new LambdaObserver(onSuccess, onError, onComplete);
            source.subscribe(observer);
            client.disposables.add(observer);
        }
    }

    /**
     * Acts only from IncomingCallState: it publishes connecting, restarts the timeout at 30
     * seconds and sends accepted through the signaler when one exists.
     */
    public final void acceptCall() {
        if (getCurrentState() instanceof IncomingCallState) {
            this.stateSubject.onNext(ConnectingCallState.INSTANCE);
            scheduleTimeout(30);
            SignalingClient client = this.signaler;
            if (client != null) {
                client.sendEvent("accepted", new PeerEvents(this, 4));
            }
        }
    }

    /**
     * Tears down at once with an ended state, then after two seconds runs PeerEvents kind 6; that
     * timer lives in disposables, which resetCall leaves alone.
     */
    public final void dismissCall(CallEndReason endReason) {
        resetCall(new EndedCallState(endReason));
        Observable source = Observable.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
        ConsumerAdapter onSuccess = new ConsumerAdapter(25, new PeerEvents(this, 6));
        Consumer onError = Functions.ON_ERROR_MISSING;
        Action onComplete = Functions.EMPTY_ACTION;
        LambdaObserver observer = new LambdaObserver(onSuccess, onError, onComplete);
        source.subscribe(observer);
        this.disposables.add(observer);
    }

    public final void flushQueuedCandidates() {
        // Copies then clears, so the queue is empty before any send and the loop does not walk the
        // list it cleared.
        List candidates = CollectionsKt.toList(this.queuedIceCandidates);
        this.queuedIceCandidates.clear();
        for (IceCandidate iceCandidate : (List<IceCandidate>) candidates) {
            sendIceCandidate(iceCandidate);
        }
    }

    /**
     * Falls back to idle when the subject holds no value.
     */
    public final CallState getCurrentState() {
        CallState callState = (CallState) this.stateSubject.getValue();
        if (callState == null) {
            return IdleCallState.INSTANCE;
        }
        return callState;
    }

    /**
     * The ended event must go out before resetCall drops the signaler; the idle reset also clears
     * activeCall.
     */
    public final void endCall() {
        SignalingClient client = this.signaler;
        if (client != null) {
            client.sendEvent("ended", null);
        }
        resetCall(IdleCallState.INSTANCE);
    }

    /**
     * Reports the active call's peer with the reason (the call screen's Report, which ends the
     * call right after: the request is sent before resetCall clears activeCall).
     */
    public final void reportPeer(String reason) {
        ActiveCallInfo call = this.activeCall;
        if (call != null) {
            sendToServer(this.apiRepository.reportUser(call.peerUserId, reason), "report");
        }
    }

    /** Blocks the active call's peer (the call screen's Block). */
    public final void blockPeer() {
        ActiveCallInfo call = this.activeCall;
        if (call != null) {
            sendToServer(this.apiRepository.blockUser(call.peerUserId, false), "block");
        }
    }

    /** Sends a request about the peer; the call screen shows nothing of its answer, a refusal is logged. */
    private void sendToServer(Observable request, String what) {
        Consumer onAnswer = status -> {
            if (!"OK".equalsIgnoreCase(((Status) status).getStatus())) {
                Log.w("VideoCall", what + " refused: " + ((Status) status).getMessage());
            }
        };
        Consumer onError = error -> Log.w("VideoCall", what + " failed", (Throwable) error);
        this.disposables.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onAnswer, onError));
    }

    /**
     * Ended counts as not in a call, so a new call can start while the ended state is still
     * published.
     */
    public final boolean isInCall() {
        CallState currentState = getCurrentState();
        return !(currentState instanceof IdleCallState) && !(currentState instanceof EndedCallState);
    }

    /**
     * Ignored for a null or empty remoteCallId or while a call is running. A missing or
     * non-integer peer id becomes 0: "42" gives 42, "4x" gives 0.
     */
    public final void handleIncomingCall(String peerIdText, String remoteCallId) {
        if (remoteCallId != null && remoteCallId.length() != 0 && !isInCall()) {
            Integer parsedPeerId;
            int peerId;
            if (peerIdText != null && (parsedPeerId = StringsKt.toIntOrNull(peerIdText)) != null) {
                peerId = parsedPeerId;
            } else {
                peerId = 0;
            }
            SignalingClient client = new SignalingClient(this.api);
            client.listener = this.signalListener;
            this.signaler = client;
            this.activeCall = new ActiveCallInfo(peerId, 120, remoteCallId, false);
            this.stateSubject.onNext(IncomingCallState.INSTANCE);
            ActiveCallInfo call = this.activeCall;
            // Waits the call's ringTimeoutSeconds plus five; a value of 40 would give a 45-second
            // timeout.
            scheduleTimeout((long) ((call != null ? call.ringTimeoutSeconds : 45) + 5));
            // Polling starts immediately for the remote call id unless the client is already
            // stopped.
            if (!client.stopped) {
                client.callId = remoteCallId;
                client.startPolling(0L);
            }
        }
    }

    /**
     * Sends the candidate's sdp, line index and mid as JSON under "candidate"; with no signaler it
     * is dropped.
     */
    public final void sendIceCandidate(IceCandidate iceCandidate) {
        IceCandidateJson candidateJson = new IceCandidateJson(iceCandidate.sdp, iceCandidate.sdpMLineIndex, iceCandidate.sdpMid);
        SignalingClient client = this.signaler;
        if (client != null) {
            String json = this.jsonAdapter.toJson(candidateJson);
            Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
            client.sendSignal("candidate", json);
        }
    }

    /**
     * Does nothing when a manager already exists, and only logs when there is no active call.
     * Otherwise it builds the manager with the call's ICE servers and starts capture at 640 by
     * 480, 30 frames per second.
     */
    public final void setupWebRtcIfNeeded() {
        if (this.webRtcClient == null) {
            ActiveCallInfo call = this.activeCall;
            if (call == null) {
                Log.w("VideoCall", "setupWebRtcIfNeeded: activeCall is null, cannot init WebRTC");
                return;
            }
            Log.d("VideoCall", "setupWebRtcIfNeeded: creating WebRtcClient, iceServers=" + call.iceServers.size());
            List iceServers = call.iceServers;
            Object eglBase = this.eglBaseProvider.getValue();
            Intrinsics.checkNotNullExpressionValue(eglBase, "getValue(...)");
            Context context = this.context;
            PeerConnectionManager client = new PeerConnectionManager(context, iceServers, (EglBase) eglBase);
            client.listener = this.webRtcListener;
            this.webRtcClient = client;
            VideoCapturer videoCapturer = client.videoCapturer;
            if (videoCapturer != null) {
                videoCapturer.startCapture(640, 480, 30);
            }
            for (IceCandidate iceCandidate : (ArrayList<IceCandidate>) this.pendingIceCandidates) {
                Intrinsics.checkNotNullParameter(iceCandidate, "candidate");
                // With video enabled the candidate goes straight to the peer connection; otherwise
                // it waits in the manager's own pendingCandidates.
                if (client.videoEnabled) {
                    client.peerConnection.addIceCandidate(iceCandidate);
                } else {
                    client.pendingCandidates.add(iceCandidate);
                }
            }
            // Cleared so the candidates are not handed over twice.
            this.pendingIceCandidates.clear();
            return;
        }
    }

    /**
     * Unlike dismissCall, this only publishes the ended state at once; no teardown happens here,
     * and PeerEvents kind 2 runs after two seconds.
     */
    public final void cancelCall(CallEndReason endReason) {
        CallState ending = new EndedCallState(endReason);
        this.stateSubject.onNext(ending);
        Observable source = Observable.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
        ConsumerAdapter onSuccess = new ConsumerAdapter(26, new PeerEvents(this, 2));
        Consumer onError = Functions.ON_ERROR_MISSING;
        Action onComplete = Functions.EMPTY_ACTION;
        LambdaObserver observer = new LambdaObserver(onSuccess, onError, onComplete);
        source.subscribe(observer);
        this.disposables.add(observer);
    }

    /**
     * Only the newest timeout survives; when it fires, PeerEvents kind 3 runs on the main thread.
     */
    public final void scheduleTimeout(long seconds) {
        LambdaObserver previous = this.timeoutJob;
        if (previous != null) {
            DisposableHelper.dispose(previous);
        }
        this.timeoutJob = null;
        Observable source = Observable.timer(seconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
        ConsumerAdapter onSuccess = new ConsumerAdapter(27, new PeerEvents(this, 3));
        Consumer onError = Functions.ON_ERROR_MISSING;
        Action onComplete = Functions.EMPTY_ACTION;
        LambdaObserver observer = new LambdaObserver(onSuccess, onError, onComplete);
        source.subscribe(observer);
        this.timeoutJob = observer;
    }

    /**
     * Order matters: timer, signaling and media are stopped and fields cleared before finalState
     * is published, so observers see a finished teardown. activeCall is kept unless finalState is
     * idle, so reportPeer and blockPeer still find the peer after an ended state.
     */
    public final void resetCall(CallState finalState) {
        LambdaObserver timeout = this.timeoutJob;
        if (timeout != null) {
            DisposableHelper.dispose(timeout);
        }
        this.timeoutJob = null;
        SignalingClient client = this.signaler;
        if (client != null) {
            // Marks the client stopped and disposes its poll before dropping it.
            client.stopped = true;
            LambdaObserver pollSubscription = client.pollSubscription;
            if (pollSubscription != null) {
                DisposableHelper.dispose(pollSubscription);
            }
            client.pollSubscription = null;
        }
        this.signaler = null;
        PeerConnectionManager manager = this.webRtcClient;
        if (manager != null) {
            AudioManager audioManager = manager.audioManager;
            PeerConnection peerConnection = manager.peerConnection;
            SurfaceViewRenderer localRenderer = manager.localRenderer;
            // Sinks are detached before the capturer and sources are disposed.
            if (localRenderer != null) {
                VideoTrack videoTrack = manager.videoTrack;
                if (videoTrack != null) {
                    videoTrack.removeSink(localRenderer);
                }
            }
            SurfaceViewRenderer remoteRenderer = manager.remoteRenderer;
            if (remoteRenderer != null) {
                VideoTrack remoteVideoTrack = manager.findRemoteVideoTrack();
                if (remoteVideoTrack != null) {
                    remoteVideoTrack.removeSink(remoteRenderer);
                }
            }
            // An interrupted stopCapture is ignored so the rest of the teardown still runs.
            try {
                VideoCapturer videoCapturer = manager.videoCapturer;
                if (videoCapturer != null) {
                    videoCapturer.stopCapture();
                }
            } catch (InterruptedException unused) {
            }
            VideoCapturer capturer = manager.videoCapturer;
            if (capturer != null) {
                capturer.dispose();
            }
            SurfaceTextureHelper surfaceTextureHelper = manager.surfaceTextureHelper;
            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
            }
            VideoSource videoSource = manager.videoSource;
            if (videoSource != null) {
                videoSource.dispose();
            }
            // Closes and disposes the connection, then the factory, and restores the speakerphone
            // and audio mode the manager saved.
            peerConnection.close();
            peerConnection.dispose();
            manager.peerConnectionFactory.dispose();
            audioManager.setSpeakerphoneOn(manager.originalSpeakerphone);
            audioManager.setMode(manager.originalAudioMode);
        }
        this.webRtcClient = null;
        // Per-call fields are cleared so the next call starts without leftover offers or
        // candidates.
        this.callId = null;
        this.pendingOffer = null;
        this.queuedIceCandidates.clear();
        this.pendingIceCandidates.clear();
        this.isStarted = false;
        this.stateSubject.onNext(finalState);
        if (finalState instanceof IdleCallState) {
            this.activeCall = null;
        }
    }
}
