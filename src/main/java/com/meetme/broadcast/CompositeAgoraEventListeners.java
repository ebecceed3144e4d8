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

    private final CopyOnWriteArraySet<IRtcEngineEventHandler> mListeners = new CopyOnWriteArraySet<>();

    public void addListener(IRtcEngineEventHandler listener) {
        mListeners.add(listener);
    }

    public void removeListener(IRtcEngineEventHandler listener) {
        mListeners.remove(listener);
    }

    public void clear() {
        mListeners.clear();
    }

    public boolean isEmpty() {
        return mListeners.isEmpty();
    }

    @Override
    public void onWarning(int p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onWarning(p0);
        }
    }

    @Override
    public void onError(int p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onError(p0);
        }
    }

    @Override
    public void onJoinChannelSuccess(String p0, int p1, int p2) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onJoinChannelSuccess(p0, p1, p2);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String p0, int p1, int p2) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRejoinChannelSuccess(p0, p1, p2);
        }
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLeaveChannel(p0);
        }
    }

    @Override
    public void onClientRoleChanged(int p0, int p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onClientRoleChanged(p0, p1);
        }
    }

    @Override
    public void onLocalUserRegistered(int p0, String p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLocalUserRegistered(p0, p1);
        }
    }

    @Override
    public void onUserInfoUpdated(int p0, UserInfo p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserInfoUpdated(p0, p1);
        }
    }

    @Override
    public void onUserJoined(int p0, int p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserJoined(p0, p1);
        }
    }

    @Override
    public void onUserOffline(int p0, int p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserOffline(p0, p1);
        }
    }

    @Override
    public void onConnectionStateChanged(int p0, int p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onConnectionStateChanged(p0, p1);
        }
    }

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
    public void onApiCallExecuted(int p0, String p1, String p2) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onApiCallExecuted(p0, p1, p2);
        }
    }

    @Override
    public void onTokenPrivilegeWillExpire(String p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onTokenPrivilegeWillExpire(p0);
        }
    }

    @Override
    public void onRequestToken() {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRequestToken();
        }
    }

    @Override
    public void onMicrophoneEnabled(boolean p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onMicrophoneEnabled(p0);
        }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] p0, int p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioVolumeIndication(p0, p1);
        }
    }

    @Override
    public void onActiveSpeaker(int p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onActiveSpeaker(p0);
        }
    }

    @Override
    public void onFirstLocalAudioFrame(int p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstLocalAudioFrame(p0);
        }
    }

    @Override
    public void onFirstLocalAudioFramePublished(int p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstLocalAudioFramePublished(p0);
        }
    }

    @Override
    public void onFirstRemoteAudioFrame(int p0, int p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstRemoteAudioFrame(p0, p1);
        }
    }

    @Override
    public void onVideoStopped() {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onVideoStopped();
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int p0, int p1, int p2) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstLocalVideoFrame(p0, p1, p2);
        }
    }

    @Override
    public void onFirstLocalVideoFramePublished(int p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstLocalVideoFramePublished(p0);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int p0, int p1, int p2, int p3) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstRemoteVideoDecoded(p0, p1, p2, p3);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int p0, int p1, int p2, int p3) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstRemoteVideoFrame(p0, p1, p2, p3);
        }
    }

    @Override
    public void onUserMuteAudio(int p0, boolean p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserMuteAudio(p0, p1);
        }
    }

    @Override
    public void onUserMuteVideo(int p0, boolean p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserMuteVideo(p0, p1);
        }
    }

    @Override
    public void onUserEnableVideo(int p0, boolean p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserEnableVideo(p0, p1);
        }
    }

    @Override
    public void onUserEnableLocalVideo(int p0, boolean p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserEnableLocalVideo(p0, p1);
        }
    }

    @Override
    public void onVideoSizeChanged(int p0, int p1, int p2, int p3) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onVideoSizeChanged(p0, p1, p2, p3);
        }
    }

    @Override
    public void onRemoteAudioStateChanged(int p0, int p1, int p2, int p3) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteAudioStateChanged(p0, p1, p2, p3);
        }
    }

    @Override
    public void onAudioPublishStateChanged(String p0, int p1, int p2, int p3) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioPublishStateChanged(p0, p1, p2, p3);
        }
    }

    @Override
    public void onVideoPublishStateChanged(String p0, int p1, int p2, int p3) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onVideoPublishStateChanged(p0, p1, p2, p3);
        }
    }

    @Override
    public void onAudioSubscribeStateChanged(String p0, int p1, int p2, int p3, int p4) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioSubscribeStateChanged(p0, p1, p2, p3, p4);
        }
    }

    @Override
    public void onVideoSubscribeStateChanged(String p0, int p1, int p2, int p3, int p4) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onVideoSubscribeStateChanged(p0, p1, p2, p3, p4);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int p0, int p1, int p2, int p3) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteVideoStateChanged(p0, p1, p2, p3);
        }
    }

    @Override
    public void onUserSuperResolutionEnabled(int p0, boolean p1, int p2) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUserSuperResolutionEnabled(p0, p1, p2);
        }
    }

    @Override
    public void onChannelMediaRelayStateChanged(int p0, int p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onChannelMediaRelayStateChanged(p0, p1);
        }
    }

    @Override
    public void onChannelMediaRelayEvent(int p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onChannelMediaRelayEvent(p0);
        }
    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLocalPublishFallbackToAudioOnly(p0);
        }
    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(int p0, boolean p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteSubscribeFallbackToAudioOnly(p0, p1);
        }
    }

    @Override
    public void onAudioRouteChanged(int p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioRouteChanged(p0);
        }
    }

    @Override
    public void onCameraReady() {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onCameraReady();
        }
    }

    @Override
    public void onCameraFocusAreaChanged(Rect p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onCameraFocusAreaChanged(p0);
        }
    }

    @Override
    public void onCameraExposureAreaChanged(Rect p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onCameraExposureAreaChanged(p0);
        }
    }

    @Override
    public void onFacePositionChanged(int p0, int p1, IRtcEngineEventHandler.AgoraFacePositionInfo[] p2) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFacePositionChanged(p0, p1, p2);
        }
    }

    @Override
    public void onAudioQuality(int p0, int p1, short p2, short p3) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioQuality(p0, p1, p2, p3);
        }
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRtcStats(p0);
        }
    }

    @Override
    public void onLastmileQuality(int p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLastmileQuality(p0);
        }
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLastmileProbeResult(p0);
        }
    }

    @Override
    public void onNetworkQuality(int p0, int p1, int p2) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onNetworkQuality(p0, p1, p2);
        }
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLocalVideoStats(p0);
        }
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteVideoStats(p0);
        }
    }

    @Override
    public void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLocalAudioStats(p0);
        }
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteAudioStats(p0);
        }
    }

    @Override
    public void onLocalVideoStat(int p0, int p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLocalVideoStat(p0, p1);
        }
    }

    @Override
    public void onRemoteVideoStat(int p0, int p1, int p2, int p3) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteVideoStat(p0, p1, p2, p3);
        }
    }

    @Override
    public void onRemoteAudioTransportStats(int p0, int p1, int p2, int p3) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteAudioTransportStats(p0, p1, p2, p3);
        }
    }

    @Override
    public void onRemoteVideoTransportStats(int p0, int p1, int p2, int p3) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRemoteVideoTransportStats(p0, p1, p2, p3);
        }
    }

    @Override
    public void onAudioMixingStateChanged(int p0, int p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioMixingStateChanged(p0, p1);
        }
    }

    @Override
    public void onAudioMixingFinished() {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioMixingFinished();
        }
    }

    @Override
    public void onAudioEffectFinished(int p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onAudioEffectFinished(p0);
        }
    }

    @Override
    public void onFirstRemoteAudioDecoded(int p0, int p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onFirstRemoteAudioDecoded(p0, p1);
        }
    }

    @Override
    public void onLocalAudioStateChanged(int p0, int p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLocalAudioStateChanged(p0, p1);
        }
    }

    @Override
    public void onLocalVideoStateChanged(int p0, int p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onLocalVideoStateChanged(p0, p1);
        }
    }

    @Override
    public void onRtmpStreamingStateChanged(String p0, int p1, int p2) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRtmpStreamingStateChanged(p0, p1, p2);
        }
    }

    @Override
    public void onStreamPublished(String p0, int p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onStreamPublished(p0, p1);
        }
    }

    @Override
    public void onStreamUnpublished(String p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onStreamUnpublished(p0);
        }
    }

    @Override
    public void onTranscodingUpdated() {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onTranscodingUpdated();
        }
    }

    @Override
    public void onRtmpStreamingEvent(String p0, int p1) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onRtmpStreamingEvent(p0, p1);
        }
    }

    @Override
    public void onStreamInjectedStatus(String p0, int p1, int p2) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onStreamInjectedStatus(p0, p1, p2);
        }
    }

    @Override
    public void onStreamMessage(int p0, int p1, byte[] p2) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onStreamMessage(p0, p1, p2);
        }
    }

    @Override
    public void onStreamMessageError(int p0, int p1, int p2, int p3, int p4) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onStreamMessageError(p0, p1, p2, p3, p4);
        }
    }

    @Override
    public void onMediaEngineLoadSuccess() {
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
    public void onNetworkTypeChanged(int p0) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onNetworkTypeChanged(p0);
        }
    }

    @Override
    public void onUploadLogResult(String p0, boolean p1, int p2) {
        for (IRtcEngineEventHandler listener : mListeners) {
            listener.onUploadLogResult(p0, p1, p2);
        }
    }
}
