// Stand-in for Agora's native video engine (io.agora.rtc.internal.RtcEngineImpl, what
// RtcEngine.create builds), not the real library: this host has no native engine. It draws nothing;
// it joins and leaves channels and raises the events the code waits for on them. Engines of this
// process in one channel see each other's broadcasters, as the engine's network would link them.
package io.agora.rtc.internal;

import android.content.Context;
import android.os.Looper;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A video engine with no native part: joining a channel succeeds, and an audience member sees the
 * channel's broadcaster (uid 1) join, its first frame arrive and then its video stats every two
 * seconds while in the channel; leaving reports the leave. Another engine of this process that
 * broadcasts in the same channel (a guest, uid other than 1) joins and shows its first frame to the
 * others there, and goes offline for them when it leaves or turns audience. As with the real
 * engine, the events come on the engine's own thread after the call returns. Everything else answers success (0), false or nothing.
 */
public class RtcEngineImpl extends RtcEngine {

    /** The uid of a channel's broadcaster, as the code's own mock engine (com.meetme.broadcast.MockEngine) gives it. */
    private static final int BROADCASTER_UID = 1;

    /** The engines in each channel of this process. */
    private static final java.util.Map<String, List<RtcEngineImpl>> CHANNELS = new java.util.concurrent.ConcurrentHashMap<>();

    private final List<IRtcEngineEventHandler> mHandlers = new CopyOnWriteArrayList<>();
    private int mUid;
    private final Random mRandom = new Random();
    private int mRole = Constants.CLIENT_ROLE_AUDIENCE;
    private String mChannel;
    private final java.util.concurrent.ScheduledExecutorService mEvents = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "RtcEngineImpl events");
        thread.setDaemon(true);
        return thread;
    });
    private java.util.concurrent.Future<?> mRemoteStats;

    public RtcEngineImpl(Context context, String appId, IRtcEngineEventHandler handler) {
        reinitialize(context, appId, handler);
    }

    /**
     * Loads nothing and always reports success, while the real engine loads its native libraries
     * here and can fail.
     */
    public static synchronized boolean initializeNativeLibs() {
        return true;
    }

    public static boolean checkIfInUIThread(String what) {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A fixed string, not a version read from a native library as the real engine reports.
     */
    public static String nativeGetSdkVersion() {
        return "3.4.0";
    }

    public static String nativeGetChatEngineVersion() {
        return "3.4.0";
    }

    /**
     * Only the number is echoed; the real engine returns a readable description for each error
     * code.
     */
    public static String nativeGetErrorDescription(int error) {
        return "error " + error;
    }

    /**
     * The context and appId are ignored, so no appId is ever rejected; the real engine uses the
     * appId to set itself up.
     */
    public void reinitialize(Context context, String appId, IRtcEngineEventHandler handler) {
        mHandlers.clear();
        addHandler(handler);
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        if (handler != null) mHandlers.add(handler);
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        mHandlers.remove(handler);
    }

    public void doDestroy() {
        if (mChannel != null) quitChannel();
        mHandlers.clear();
    }

    /** Leaves the channel's engines (if this one was a guest there, they see it go offline) and stops its remote stats. */
    private void quitChannel() {
        if (isGuest()) tellOthers(true);
        CHANNELS.get(mChannel).remove(this);
        mChannel = null;
        if (mRemoteStats != null) mRemoteStats.cancel(false);
    }

    /**
     * Unlike the real engine, no onClientRoleChanged event reaches this engine's handlers; only
     * the channel's other engines hear of a guest starting or stopping.
     */
    @Override
    public int setClientRole(int role) {
        boolean was = isGuest();
        mRole = role;
        if (was != isGuest()) tellOthers(was);
        return 0;
    }

    private boolean isGuest() {
        return mChannel != null && mRole == Constants.CLIENT_ROLE_BROADCASTER && mUid != BROADCASTER_UID;
    }

    /** The other engines in the channel see this one's stream start, or go offline. */
    private void tellOthers(boolean offline) {
        for (RtcEngineImpl other : CHANNELS.getOrDefault(mChannel, java.util.Collections.emptyList()))
            if (other != this) other.raiseGuest(mUid, offline);
    }

    /** This engine's handlers see the guest uid join and show its first frame, or go offline. */
    private void raiseGuest(int uid, boolean offline) {
        mEvents.execute(() -> {
            for (IRtcEngineEventHandler handler : mHandlers) {
                if (offline) {
                    handler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT);
                } else {
                    handler.onUserJoined(uid, 0);
                    handler.onFirstRemoteVideoDecoded(uid, 360, 640, 0);
                }
            }
        });
    }

    /**
     * The options are dropped; only the role takes effect.
     */
    @Override
    public int setClientRole(int role, io.agora.rtc.models.ClientRoleOptions options) {
        return setClientRole(role);
    }

    /**
     * The token is never checked, so a join here cannot fail on an expired or wrong token as it
     * can in the real engine.
     */
    @Override
    public int joinChannel(String token, String channel, String optionalInfo, int optionalUid) {
        if (mChannel != null) quitChannel();
        mChannel = channel;
        // The real engine gets a uid from the server when optionalUid is 0 and accepts the full
        // unsigned 32-bit range; here any value of 0 or below becomes a random uid from 2 to
        // Integer.MAX_VALUE - 1, so it is never BROADCASTER_UID and a negative uid is never kept.
        int uid = optionalUid > 0 ? optionalUid : 2 + mRandom.nextInt(Integer.MAX_VALUE - 2);
        mUid = uid;
        boolean audience = mRole != Constants.CLIENT_ROLE_BROADCASTER && uid != BROADCASTER_UID;
        mEvents.execute(() -> {
            for (IRtcEngineEventHandler handler : mHandlers) {
                handler.onJoinChannelSuccess(channel, uid, 0);
                if (audience) {
                    handler.onUserJoined(BROADCASTER_UID, 0);
                    // The 360 by 640 size is fixed, not a real stream's decoded size.
                    handler.onFirstRemoteVideoDecoded(BROADCASTER_UID, 360, 640, 0);
                }
            }
        });
        List<RtcEngineImpl> others = CHANNELS.computeIfAbsent(channel, c -> new CopyOnWriteArrayList<>());
        for (RtcEngineImpl other : others) if (other.isGuest()) raiseGuest(other.mUid, false);
        others.add(this);
        if (isGuest()) tellOthers(false);
        if (audience) {
            mRemoteStats = mEvents.scheduleAtFixedRate(() -> {
                // Only uid, width and height are set; the bitrates, frame rates and other stats
                // the real engine fills stay 0.
                IRtcEngineEventHandler.RemoteVideoStats stats = new IRtcEngineEventHandler.RemoteVideoStats();
                stats.uid = BROADCASTER_UID;
                stats.width = 360;
                stats.height = 640;
                for (IRtcEngineEventHandler handler : mHandlers) handler.onRemoteVideoStats(stats);
            }, 2, 2, java.util.concurrent.TimeUnit.SECONDS);
        }
        return 0;
    }

    /**
     * The ChannelMediaOptions are dropped, so subscribe choices made there have no effect here.
     */
    @Override
    public int joinChannel(String token, String channel, String optionalInfo, int optionalUid, io.agora.rtc.models.ChannelMediaOptions options) {
        return joinChannel(token, channel, optionalInfo, optionalUid);
    }

    @Override
    public int leaveChannel() {
        if (mChannel != null) {
            quitChannel();
            mEvents.execute(() -> {
                for (IRtcEngineEventHandler handler : mHandlers) {
                    // The RtcStats passed are empty, unlike the real engine's call totals for the
                    // session.
                    handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                }
            });
        }
        return 0;
    }

    // The rest of the engine: nothing to do without a native engine.

    @Override
    public int setChannelProfile(int p0) { return 0; }
    @Override
    public int sendCustomReportMessage(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, int p4) { return 0; }
    @Override
    public int switchChannel(java.lang.String p0, java.lang.String p1) { return 0; }
    @Override
    public int switchChannel(java.lang.String p0, java.lang.String p1, io.agora.rtc.models.ChannelMediaOptions p2) { return 0; }
    @Override
    public int renewToken(java.lang.String p0) { return 0; }
    @Override
    public int registerLocalUserAccount(java.lang.String p0, java.lang.String p1) { return 0; }
    @Override
    public int joinChannelWithUserAccount(java.lang.String p0, java.lang.String p1, java.lang.String p2) { return 0; }
    @Override
    public int joinChannelWithUserAccount(java.lang.String p0, java.lang.String p1, java.lang.String p2, io.agora.rtc.models.ChannelMediaOptions p3) { return 0; }
    @Override
    public int setCloudProxy(int p0) { return 0; }
    @Override
    public int getUserInfoByUserAccount(java.lang.String p0, io.agora.rtc.models.UserInfo p1) { return 0; }
    @Override
    public int getUserInfoByUid(int p0, io.agora.rtc.models.UserInfo p1) { return 0; }
    @Override
    public int enableWebSdkInteroperability(boolean p0) { return 0; }
    /**
     * 0 matches no Constants.CONNECTION_STATE_* value, whose real values start at 1 for
     * disconnected; the state is never tracked here.
     */
    @Override
    public int getConnectionState() { return 0; }
    @Override
    public int enableRemoteSuperResolution(int p0, boolean p1) { return 0; }
    @Override
    public int enableAudio() { return 0; }
    @Override
    public int disableAudio() { return 0; }
    @Override
    public int pauseAudio() { return 0; }
    @Override
    public int resumeAudio() { return 0; }
    @Override
    public int setAudioProfile(int p0, int p1) { return 0; }
    @Override
    public int setHighQualityAudioParameters(boolean p0, boolean p1, boolean p2) { return 0; }
    @Override
    public int adjustRecordingSignalVolume(int p0) { return 0; }
    @Override
    public int adjustPlaybackSignalVolume(int p0) { return 0; }
    @Override
    public int enableAudioVolumeIndication(int p0, int p1, boolean p2) { return 0; }
    @Override
    public int enableAudioQualityIndication(boolean p0) { return 0; }
    @Override
    public int enableLocalAudio(boolean p0) { return 0; }
    @Override
    public int muteLocalAudioStream(boolean p0) { return 0; }
    @Override
    public int muteRemoteAudioStream(int p0, boolean p1) { return 0; }
    @Override
    public int adjustUserPlaybackSignalVolume(int p0, int p1) { return 0; }
    @Override
    public int muteAllRemoteAudioStreams(boolean p0) { return 0; }
    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean p0) { return 0; }
    @Override
    public int enableVideo() { return 0; }
    @Override
    public int disableVideo() { return 0; }
    @Override
    public int setVideoProfile(int p0, boolean p1) { return 0; }
    @Override
    public int setVideoProfile(int p0, int p1, int p2, int p3) { return 0; }
    @Override
    public int setVideoEncoderConfiguration(io.agora.rtc.video.VideoEncoderConfiguration p0) { return 0; }
    @Override
    public int setCameraCapturerConfiguration(io.agora.rtc.video.CameraCapturerConfiguration p0) { return 0; }
    @Override
    public int setupLocalVideo(io.agora.rtc.video.VideoCanvas p0) { return 0; }
    /**
     * Nothing is drawn into the canvas's view, so remote video stays blank even after
     * onFirstRemoteVideoDecoded.
     */
    @Override
    public int setupRemoteVideo(io.agora.rtc.video.VideoCanvas p0) { return 0; }
    @Override
    public int setLocalRenderMode(int p0) { return 0; }
    @Override
    public int setLocalRenderMode(int p0, int p1) { return 0; }
    @Override
    public int setRemoteRenderMode(int p0, int p1) { return 0; }
    @Override
    public int setRemoteRenderMode(int p0, int p1, int p2) { return 0; }
    @Override
    public int startPreview() { return 0; }
    @Override
    public int stopPreview() { return 0; }
    @Override
    public int enableLocalVideo(boolean p0) { return 0; }
    @Override
    public int muteLocalVideoStream(boolean p0) { return 0; }
    @Override
    public int muteRemoteVideoStream(int p0, boolean p1) { return 0; }
    @Override
    public int muteAllRemoteVideoStreams(boolean p0) { return 0; }
    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean p0) { return 0; }
    @Override
    public int setBeautyEffectOptions(boolean p0, io.agora.rtc.video.BeautyOptions p1) { return 0; }
    @Override
    public int setDefaultAudioRoutetoSpeakerphone(boolean p0) { return 0; }
    @Override
    public int setEnableSpeakerphone(boolean p0) { return 0; }
    @Override
    public boolean isSpeakerphoneEnabled() { return false; }
    @Override
    public int enableInEarMonitoring(boolean p0) { return 0; }
    @Override
    public int setInEarMonitoringVolume(int p0) { return 0; }
    @Override
    public int useExternalAudioDevice() { return 0; }
    @Override
    public int setLocalVoicePitch(double p0) { return 0; }
    @Override
    public int setLocalVoiceEqualization(int p0, int p1) { return 0; }
    @Override
    public int setLocalVoiceReverb(int p0, int p1) { return 0; }
    @Override
    public int setLocalVoiceChanger(int p0) { return 0; }
    @Override
    public int setLocalVoiceReverbPreset(int p0) { return 0; }
    @Override
    public int setAudioEffectPreset(int p0) { return 0; }
    @Override
    public int setVoiceBeautifierPreset(int p0) { return 0; }
    @Override
    public int setVoiceConversionPreset(int p0) { return 0; }
    @Override
    public int setAudioEffectParameters(int p0, int p1, int p2) { return 0; }
    @Override
    public int setVoiceBeautifierParameters(int p0, int p1, int p2) { return 0; }
    @Override
    public int enableDeepLearningDenoise(boolean p0) { return 0; }
    @Override
    public int enableSoundPositionIndication(boolean p0) { return 0; }
    @Override
    public int setRemoteVoicePosition(int p0, double p1, double p2) { return 0; }
    @Override
    public int startAudioMixing(java.lang.String p0, boolean p1, boolean p2, int p3, int p4) { return 0; }
    @Override
    public int startAudioMixing(java.lang.String p0, boolean p1, boolean p2, int p3) { return 0; }
    @Override
    public int stopAudioMixing() { return 0; }
    @Override
    public int pauseAudioMixing() { return 0; }
    @Override
    public int resumeAudioMixing() { return 0; }
    @Override
    public int adjustAudioMixingVolume(int p0) { return 0; }
    @Override
    public int adjustAudioMixingPlayoutVolume(int p0) { return 0; }
    @Override
    public int adjustAudioMixingPublishVolume(int p0) { return 0; }
    @Override
    public int getAudioMixingPlayoutVolume() { return 0; }
    @Override
    public int getAudioMixingPublishVolume() { return 0; }
    @Override
    public int getAudioMixingDuration() { return 0; }
    @Override
    public int getAudioMixingDuration(java.lang.String p0) { return 0; }
    @Override
    public int getAudioMixingCurrentPosition() { return 0; }
    @Override
    public int setAudioMixingPosition(int p0) { return 0; }
    @Override
    public int setAudioMixingPitch(int p0) { return 0; }
    /**
     * Null, not an effect manager as the real engine returns, so any call on the result throws a
     * NullPointerException.
     */
    @Override
    public io.agora.rtc.IAudioEffectManager getAudioEffectManager() { return null; }
    @Override
    public int startAudioRecording(java.lang.String p0, int p1) { return 0; }
    @Override
    public int startAudioRecording(java.lang.String p0, int p1, int p2) { return 0; }
    @Override
    public int startAudioRecording(io.agora.rtc.audio.AudioRecordingConfiguration p0) { return 0; }
    @Override
    public int stopAudioRecording() { return 0; }
    @Override
    public int startEchoTest() { return 0; }
    @Override
    public int startEchoTest(int p0) { return 0; }
    @Override
    public int stopEchoTest() { return 0; }
    @Override
    public int enableLastmileTest() { return 0; }
    @Override
    public int disableLastmileTest() { return 0; }
    @Override
    public int startLastmileProbeTest(io.agora.rtc.internal.LastmileProbeConfig p0) { return 0; }
    @Override
    public int stopLastmileProbeTest() { return 0; }
    @Override
    public int setVideoSource(io.agora.rtc.mediaio.IVideoSource p0) { return 0; }
    @Override
    public int setLocalVideoRenderer(io.agora.rtc.mediaio.IVideoSink p0) { return 0; }
    @Override
    public int setRemoteVideoRenderer(int p0, io.agora.rtc.mediaio.IVideoSink p1) { return 0; }
    @Override
    public int setExternalAudioSink(boolean p0, int p1, int p2) { return 0; }
    @Override
    public int pullPlaybackAudioFrame(byte[] p0, int p1) { return 0; }
    @Override
    public int setExternalAudioSource(boolean p0, int p1, int p2) { return 0; }
    @Override
    public int pushExternalAudioFrame(byte[] p0, long p1) { return 0; }
    @Override
    public void setExternalVideoSource(boolean p0, boolean p1, boolean p2) {}
    /**
     * Every frame push reports failure here, as no frame is consumed.
     */
    @Override
    public boolean pushExternalVideoFrame(io.agora.rtc.video.AgoraVideoFrame p0) { return false; }
    @Override
    public boolean isTextureEncodeSupported() { return false; }
    @Override
    public int registerAudioFrameObserver(io.agora.rtc.IAudioFrameObserver p0) { return 0; }
    @Override
    public int setRecordingAudioFrameParameters(int p0, int p1, int p2, int p3) { return 0; }
    @Override
    public int setPlaybackAudioFrameParameters(int p0, int p1, int p2, int p3) { return 0; }
    @Override
    public int setMixedAudioFrameParameters(int p0, int p1) { return 0; }
    @Override
    public int addVideoWatermark(io.agora.rtc.video.AgoraImage p0) { return 0; }
    @Override
    public int addVideoWatermark(java.lang.String p0, io.agora.rtc.video.WatermarkOptions p1) { return 0; }
    @Override
    public int clearVideoWatermarks() { return 0; }
    @Override
    public int setRemoteUserPriority(int p0, int p1) { return 0; }
    @Override
    public int setLocalPublishFallbackOption(int p0) { return 0; }
    @Override
    public int setRemoteSubscribeFallbackOption(int p0) { return 0; }
    @Override
    public int enableDualStreamMode(boolean p0) { return 0; }
    @Override
    public int setRemoteVideoStreamType(int p0, int p1) { return 0; }
    @Override
    public int setRemoteDefaultVideoStreamType(int p0) { return 0; }
    @Override
    public int setEncryptionSecret(java.lang.String p0) { return 0; }
    @Override
    public int setEncryptionMode(java.lang.String p0) { return 0; }
    @Override
    public int enableEncryption(boolean p0, io.agora.rtc.internal.EncryptionConfig p1) { return 0; }
    @Override
    public int addInjectStreamUrl(java.lang.String p0, io.agora.rtc.live.LiveInjectStreamConfig p1) { return 0; }
    @Override
    public int removeInjectStreamUrl(java.lang.String p0) { return 0; }
    @Override
    public int addPublishStreamUrl(java.lang.String p0, boolean p1) { return 0; }
    @Override
    public int removePublishStreamUrl(java.lang.String p0) { return 0; }
    @Override
    public int setLiveTranscoding(io.agora.rtc.live.LiveTranscoding p0) { return 0; }
    @Override
    public int createDataStream(boolean p0, boolean p1) { return 0; }
    @Override
    public int createDataStream(io.agora.rtc.models.DataStreamConfig p0) { return 0; }
    @Override
    public int sendStreamMessage(int p0, byte[] p1) { return 0; }
    @Override
    public int setVideoQualityParameters(boolean p0) { return 0; }
    @Override
    public int setLocalVideoMirrorMode(int p0) { return 0; }
    @Override
    public int switchCamera() { return 0; }
    @Override
    public boolean isCameraZoomSupported() { return false; }
    @Override
    public boolean isCameraTorchSupported() { return false; }
    @Override
    public boolean isCameraFocusSupported() { return false; }
    @Override
    public boolean isCameraExposurePositionSupported() { return false; }
    @Override
    public boolean isCameraAutoFocusFaceModeSupported() { return false; }
    @Override
    public int setCameraZoomFactor(float p0) { return 0; }
    @Override
    public float getCameraMaxZoomFactor() { return 0; }
    @Override
    public int setCameraFocusPositionInPreview(float p0, float p1) { return 0; }
    @Override
    public int setCameraExposurePosition(float p0, float p1) { return 0; }
    @Override
    public int enableFaceDetection(boolean p0) { return 0; }
    @Override
    public int setCameraTorchOn(boolean p0) { return 0; }
    @Override
    public int setCameraAutoFocusFaceModeEnabled(boolean p0) { return 0; }
    @Override
    public java.lang.String getCallId() { return null; }
    @Override
    public int rate(java.lang.String p0, int p1, java.lang.String p2) { return 0; }
    @Override
    public int complain(java.lang.String p0, java.lang.String p1) { return 0; }
    @Override
    public int setLogFile(java.lang.String p0) { return 0; }
    @Override
    public int setLogFilter(int p0) { return 0; }
    @Override
    public int setLogFileSize(int p0) { return 0; }
    @Override
    public java.lang.String uploadLogFile() { return null; }
    /**
     * 0 stands for no native engine; the real engine returns a handle to its native instance.
     */
    @Override
    public long getNativeHandle() { return 0; }
    @Override
    public boolean enableHighPerfWifiMode(boolean p0) { return false; }
    @Override
    public void monitorHeadsetEvent(boolean p0) {}
    @Override
    public void monitorBluetoothHeadsetEvent(boolean p0) {}
    @Override
    public void setPreferHeadset(boolean p0) {}
    @Override
    public int setParameters(java.lang.String p0) { return 0; }
    @Override
    public java.lang.String getParameter(java.lang.String p0, java.lang.String p1) { return null; }
    @Override
    public int registerMediaMetadataObserver(io.agora.rtc.IMetadataObserver p0, int p1) { return 0; }
    @Override
    public int setLogWriter(io.agora.rtc.ILogWriter p0) { return 0; }
    @Override
    public int releaseLogWriter() { return 0; }
    @Override
    public int startChannelMediaRelay(io.agora.rtc.video.ChannelMediaRelayConfiguration p0) { return 0; }
    @Override
    public int stopChannelMediaRelay() { return 0; }
    @Override
    public int updateChannelMediaRelay(io.agora.rtc.video.ChannelMediaRelayConfiguration p0) { return 0; }
    @Override
    public int startDumpVideoReceiveTrack(int p0, java.lang.String p1) { return 0; }
    @Override
    public int stopDumpVideoReceiveTrack() { return 0; }
    /**
     * Always null, where the real engine returns a channel object for the name.
     */
    @Override
    public io.agora.rtc.RtcChannel createRtcChannel(java.lang.String p0) { return null; }

}
