/*
 * Fans engine callbacks out to any number of handlers, so that one handler registered with the
 * engine serves many listeners. Listeners live in a CopyOnWriteArraySet: adding one twice has no
 * effect, and each delivery walks a snapshot of the set, so additions and removals made during a
 * callback only affect later events. Every overridden callback forwards its arguments unchanged
 * and in sequence on the calling thread, and an exception from one listener stops delivery to
 * those after it. A callback this class does not override runs IRtcEngineEventHandler's own method
 * and reaches no listener.
 */
package com.meetme.broadcast;

import android.graphics.Rect;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.models.UserInfo;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * An engine event handler that hands every event on to each of its listeners, in the order they
 * were added. Listeners may be added and removed while events are being delivered.
 */
public class CompositeAgoraEventListeners extends IRtcEngineEventHandler {

    /**
     * Each add or remove copies the backing array, which lets iteration run without locking.
     * Membership is decided by equals.
     */
    private final CopyOnWriteArraySet<IRtcEngineEventHandler> mListeners = new CopyOnWriteArraySet<>();

    public void addListener(IRtcEngineEventHandler listener) {
        // Adding a listener that is already present keeps its original place in the order.
        mListeners.add(listener);
    }

    public void removeListener(IRtcEngineEventHandler listener) {
        // Removing and re-adding a listener moves it to the end of the delivery order; removing
        // one that is absent does nothing.
        mListeners.remove(listener);
    }

    public void clear() {
        // After clear every event is dropped until a listener is added again.
        mListeners.clear();
    }

    public boolean isEmpty() {
        // True means callbacks are still accepted but go nowhere.
        return mListeners.isEmpty();
    }

    /**
     * Each forwarding method has this same shape; with no listeners the loop runs zero times and
     * the event is silently dropped.
     */
    @Override
    public void onWarning(int warn) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onWarning(warn);
        }
    }

    @Override
    public void onError(int err) {
        // If one listener throws, the loop ends here and later listeners never hear of the error;
        // the exception goes to whoever called onError.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onError(err);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // A listener that registers another listener from inside this callback does not pass this
        // join on to it, because the loop walks the set as it was when iteration began.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRejoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        // All listeners share the one stats object, so any change a listener makes to it is what
        // the later listeners read.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLeaveChannel(stats);
        }
    }

    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onClientRoleChanged(oldRole, newRole);
        }
    }

    @Override
    public void onLocalUserRegistered(int uid, String userAccount) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLocalUserRegistered(uid, userAccount);
        }
    }

    @Override
    public void onUserInfoUpdated(int uid, UserInfo userInfo) {
        // userInfo is likewise shared, not copied for each listener.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserInfoUpdated(uid, userInfo);
        }
    }

    /**
     * No membership is recorded here; a listener that needs the set of users must build it from
     * onUserJoined and onUserOffline itself.
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        // state and reason are passed as raw ints with no filtering, so repeated states reach the
        // listeners too.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onConnectionStateChanged(state, reason);
        }
    }

    /**
     * The connection events without arguments carry nothing to share; each listener is simply
     * called in turn.
     */
    @Override
    public void onConnectionInterrupted() {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onConnectionInterrupted();
        }
    }

    @Override
    public void onConnectionLost() {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onConnectionLost();
        }
    }

    @Override
    public void onConnectionBanned() {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onConnectionBanned();
        }
    }

    @Override
    public void onApiCallExecuted(int error, String api, String result) {
        // Delivery is sequential, so a slow listener here holds back every listener after it and
        // the caller of this method as well.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onApiCallExecuted(error, api, result);
        }
    }

    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        // The token string is passed as given; nothing here renews it, so any reaction to expiry
        // is left entirely to the listeners.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onTokenPrivilegeWillExpire(token);
        }
    }

    @Override
    public void onRequestToken() {
        // As with expiry, a request for a token is only announced; if no listener acts on it,
        // nothing here supplies one.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRequestToken();
        }
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onMicrophoneEnabled(enabled);
        }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        // The speakers array is one instance handed to every listener in turn; none gets a copy,
        // so writing into it alters what later listeners see.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    @Override
    public void onActiveSpeaker(int uid) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onActiveSpeaker(uid);
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int elapsed) {
        // First-frame events are not stored, so a listener added after one has fired never
        // receives it.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstLocalAudioFrame(elapsed);
        }
    }

    @Override
    public void onFirstLocalAudioFramePublished(int elapsed) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstLocalAudioFramePublished(elapsed);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstRemoteAudioFrame(uid, elapsed);
        }
    }

    @Override
    public void onVideoStopped() {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onVideoStopped();
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        // width and height are passed as the engine reported them, with no conversion.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstLocalVideoFrame(width, height, elapsed);
        }
    }

    @Override
    public void onFirstLocalVideoFramePublished(int elapsed) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstLocalVideoFramePublished(elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        // The decoded and the rendered first-frame events are separate callbacks, each forwarded
        // on its own; a listener wanting both must override both.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        // Mute flags are forwarded per uid as given; this class keeps no mute state, so a listener
        // added late cannot learn a user's current state from it.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserMuteAudio(uid, muted);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserMuteVideo(uid, muted);
        }
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserEnableVideo(uid, enabled);
        }
    }

    @Override
    public void onUserEnableLocalVideo(int uid, boolean enabled) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserEnableLocalVideo(uid, enabled);
        }
    }

    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
        // rotation is passed through with the size; applying it to any view is up to the
        // listeners.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onVideoSizeChanged(uid, width, height, rotation);
        }
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteAudioStateChanged(uid, state, reason, elapsed);
        }
    }

    @Override
    public void onAudioPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
        // The publish and subscribe callbacks pass the old and new states together, so a listener
        // can react to the transition without keeping state of its own.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioPublishStateChanged(channel, oldState, newState, elapseSinceLastState);
        }
    }

    @Override
    public void onVideoPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onVideoPublishStateChanged(channel, oldState, newState, elapseSinceLastState);
        }
    }

    @Override
    public void onAudioSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioSubscribeStateChanged(channel, uid, oldState, newState, elapseSinceLastState);
        }
    }

    @Override
    public void onVideoSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onVideoSubscribeStateChanged(channel, uid, oldState, newState, elapseSinceLastState);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }
    }

    @Override
    public void onUserSuperResolutionEnabled(int uid, boolean enabled, int reason) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserSuperResolutionEnabled(uid, enabled, reason);
        }
    }

    @Override
    public void onChannelMediaRelayStateChanged(int state, int code) {
        // Relay state and event codes are handed on untranslated.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onChannelMediaRelayStateChanged(state, code);
        }
    }

    @Override
    public void onChannelMediaRelayEvent(int code) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onChannelMediaRelayEvent(code);
        }
    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover);
        }
    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover);
        }
    }

    @Override
    public void onAudioRouteChanged(int routing) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioRouteChanged(routing);
        }
    }

    @Override
    public void onCameraReady() {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onCameraReady();
        }
    }

    @Override
    public void onCameraFocusAreaChanged(Rect rect) {
        // The same mutable Rect reaches every listener, so a listener that changes it alters what
        // the later ones get.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onCameraFocusAreaChanged(rect);
        }
    }

    @Override
    public void onCameraExposureAreaChanged(Rect rect) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onCameraExposureAreaChanged(rect);
        }
    }

    @Override
    public void onFacePositionChanged(int imageWidth, int imageHeight, IRtcEngineEventHandler.AgoraFacePositionInfo[] faces) {
        // faces is a shared array, as with the volume speakers, so elements changed by one
        // listener are seen by the next.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFacePositionChanged(imageWidth, imageHeight, faces);
        }
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
        // delay and lost stay shorts as declared; any widening is left to each listener.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioQuality(uid, quality, delay, lost);
        }
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        // Each call costs one pass over every listener, so heavy work in a stats listener is paid
        // on every report.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRtcStats(stats);
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLastmileQuality(quality);
        }
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLastmileProbeResult(result);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        // uid, txQuality and rxQuality go through as ints; no averaging across users is done here.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLocalAudioStats(stats);
        }
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteAudioStats(stats);
        }
    }

    @Override
    public void onLocalVideoStat(int sentBitrate, int sentFrameRate) {
        // This two-int callback is forwarded independently of onLocalVideoStats, so a listener
        // overriding both gets each one the engine calls.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLocalVideoStat(sentBitrate, sentFrameRate);
        }
    }

    @Override
    public void onRemoteVideoStat(int uid, int delay, int receivedBitrate, int receivedFrameRate) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteVideoStat(uid, delay, receivedBitrate, receivedFrameRate);
        }
    }

    @Override
    public void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate) {
        // rxKBitRate is passed as received; no unit conversion is done here.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteAudioTransportStats(uid, delay, lost, rxKBitRate);
        }
    }

    @Override
    public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteVideoTransportStats(uid, delay, lost, rxKBitRate);
        }
    }

    @Override
    public void onAudioMixingStateChanged(int state, int reason) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioMixingStateChanged(state, reason);
        }
    }

    @Override
    public void onAudioMixingFinished() {
        // Mixing and effect completion are plain notifications; nothing here stops or restarts
        // playback.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioMixingFinished();
        }
    }

    @Override
    public void onAudioEffectFinished(int soundId) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioEffectFinished(soundId);
        }
    }

    @Override
    public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstRemoteAudioDecoded(uid, elapsed);
        }
    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        // error is forwarded alongside state, and this class inspects neither value.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLocalAudioStateChanged(state, error);
        }
    }

    @Override
    public void onLocalVideoStateChanged(int localVideoState, int error) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLocalVideoStateChanged(localVideoState, error);
        }
    }

    @Override
    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
        // Each call is forwarded as is, together with its url, so a listener must match the url to
        // the stream it cares about.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRtmpStreamingStateChanged(url, state, errCode);
        }
    }

    @Override
    public void onStreamPublished(String url, int error) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onStreamPublished(url, error);
        }
    }

    @Override
    public void onStreamUnpublished(String url) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onStreamUnpublished(url);
        }
    }

    @Override
    public void onTranscodingUpdated() {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onTranscodingUpdated();
        }
    }

    @Override
    public void onRtmpStreamingEvent(String url, int event) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRtmpStreamingEvent(url, event);
        }
    }

    @Override
    public void onStreamInjectedStatus(String url, int uid, int status) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onStreamInjectedStatus(url, uid, status);
        }
    }

    @Override
    public void onStreamMessage(int uid, int streamId, byte[] data) {
        // data is one byte array shared by all listeners; one that modifies it in place changes
        // the bytes later listeners read.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onStreamMessage(uid, streamId, data);
        }
    }

    @Override
    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
        // missed and cached are forwarded as given; no retry or resend happens here.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onStreamMessageError(uid, streamId, error, missed, cached);
        }
    }

    @Override
    public void onMediaEngineLoadSuccess() {
        // The media engine callbacks carry no data and are forwarded like the connection events.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onMediaEngineLoadSuccess();
        }
    }

    @Override
    public void onMediaEngineStartCallSuccess() {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onMediaEngineStartCallSuccess();
        }
    }

    @Override
    public void onNetworkTypeChanged(int type) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onNetworkTypeChanged(type);
        }
    }

    @Override
    public void onUploadLogResult(String requestId, boolean success, int reason) {
        // Like every method above, this one adds no filtering: each listener gets the requestId
        // and result exactly as reported.
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUploadLogResult(requestId, success, reason);
        }
    }
}
