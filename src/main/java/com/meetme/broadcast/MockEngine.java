/*
 * MockEngine stands in for the Agora RtcEngine without doing any media or network work. Nearly
 * every override is a no-op that returns 0, false or null. Only joinChannel, leaveChannel and
 * disableVideo change state, and joinChannel calls the handler synchronously with scripted join
 * and remote-video events. The static sLastChannel is set by joinChannel and cleared by
 * leaveChannel. The nested Receiver reads sLastChannel when an ACTION_MOCK broadcast names no
 * channel, which lets a test inject further handler events after joining.
 */
package com.meetme.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.agora.rtc.IAudioEffectManager;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.IMetadataObserver;
import io.agora.rtc.ILogWriter;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcChannel;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.audio.AudioRecordingConfiguration;
import io.agora.rtc.internal.EncryptionConfig;
import io.agora.rtc.internal.LastmileProbeConfig;
import io.agora.rtc.live.LiveInjectStreamConfig;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.models.ChannelMediaOptions;
import io.agora.rtc.models.ClientRoleOptions;
import io.agora.rtc.models.DataStreamConfig;
import io.agora.rtc.models.UserInfo;
import io.agora.rtc.video.AgoraImage;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtc.video.WatermarkOptions;

import java.util.Random;

/**
 * Agora Engine that does nothing except report mock events to its handler.
 * This is useful for testing.
 */
public class MockEngine extends RtcEngine {

    /**
     * Receiver.onReceive returns early unless the intent's action equals this exact string, so
     * senders of mock broadcasts must use it verbatim.
     */
    public static final String ACTION_MOCK = "com.meetme.intent.action.MOCK";
    /**
     * Static and package-private, so it is shared by every MockEngine and by Receiver. Another
     * engine's joinChannel overwrites it, and any engine's leaveChannel resets it to null.
     */
    static String sLastChannel;
    /**
     * Used only by joinChannel, to make up a uid when the caller passes zero or a negative one.
     */
    private final Random mRand = new Random();

    /**
     * Set once in the constructor and never null-checked, so a null handler throws
     * NullPointerException on the first joinChannel or leaveChannel.
     */
    private final IRtcEngineEventHandler mHandler;
    /**
     * Set true after joinChannel reports the remote decode. It is reset to false by joinChannel
     * itself, by leaveChannel and by disableVideo.
     */
    private boolean isVideoDecoded = false;

    /**
     * Package-private, so only code in com.meetme.broadcast can create the mock.
     */
    MockEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    /**
     * Like most overrides below, this does nothing and returns 0, the value RtcEngine callers read
     * as success, so calling code proceeds as if the request was applied.
     */
    @Override
    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    @Override
    public int getUserInfoByUid(int uid, UserInfo userInfo) {
        return 0;
    }

    @Override
    public int getUserInfoByUserAccount(String userAccount, UserInfo userInfo) {
        return 0;
    }

    @Override
    public String getParameter(String procedure, String parameter) {
        // Returns null for every parameter, so callers that parse the result must handle null.
        return null;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean mute) {
        return 0;
    }

    @Override
    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    @Override
    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    @Override
    public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    @Override
    public int setLogFilter(int filter) {
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        return 0;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    @Override
    public int setInEarMonitoringVolume(int volume) {
        return 0;
    }

    @Override
    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    /**
     * No role is stored and no role-change event is raised; the overload taking ClientRoleOptions
     * delegates here.
     */
    @Override
    public int setClientRole(int role) {
        return 0;
    }

    @Override
    public int enableVideo() {
        return 0;
    }

    @Override
    public int switchCamera() {
        return 0;
    }

    @Override
    public int resumeAudio() {
        return 0;
    }

    @Override
    public int setCameraFocusPositionInPreview(float x, float y) {
        return 0;
    }

    @Override
    public int setRemoteVideoRenderer(int uid, IVideoSink renderer) {
        return 0;
    }

    @Override
    public int setLocalVideoRenderer(IVideoSink renderer) {
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        return 0;
    }

    @Override
    public int setCameraTorchOn(boolean isOn) {
        return 0;
    }

    @Override
    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        return 0;
    }

    @Override
    public int registerMediaMetadataObserver(IMetadataObserver observer, int type) {
        return 0;
    }

    /**
     * Messages are dropped, and no stream-message event ever reaches the handler.
     */
    @Override
    public int sendStreamMessage(int streamId, byte[] message) {
        return 0;
    }

    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    @Override
    public int setAudioMixingPosition(int pos) {
        return 0;
    }

    @Override
    public int pullPlaybackAudioFrame(byte[] data, int frameSize) {
        return 0;
    }

    /**
     * A constant 0 regardless of whether joinChannel or leaveChannel was called, so code polling
     * the connection state never sees it change.
     */
    @Override
    public int getConnectionState() {
        return 0;
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int streamType) {
        return 0;
    }

    @Override
    public String getCallId() {
        // Always null. rate and complain accept it without failing because they ignore their
        // arguments.
        return null;
    }

    @Override
    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    @Override
    public int setLogFile(String filePath) {
        return 0;
    }

    @Override
    public boolean enableHighPerfWifiMode(boolean enable) {
        return false;
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int option) {
        return 0;
    }

    @Override
    public int setLocalPublishFallbackOption(int option) {
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean mute) {
        return 0;
    }

    @Override
    public int registerLocalUserAccount(String appId, String userAccount) {
        return 0;
    }

    @Override
    public int setHighQualityAudioParameters(boolean fullband, boolean stereo, boolean fullBitrate) {
        return 0;
    }

    @Override
    public boolean pushExternalVideoFrame(AgoraVideoFrame frame) {
        // Returning false tells a pushing caller that the frame was not accepted.
        return false;
    }

    @Override
    public int setChannelProfile(int profile) {
        return 0;
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        // Always false, even after setEnableSpeakerphone(true), because no setting is kept.
        return false;
    }

    @Override
    public int startChannelMediaRelay(ChannelMediaRelayConfiguration srcInfo) {
        return 0;
    }

    @Override
    public int disableLastmileTest() {
        return 0;
    }

    @Override
    public int setLocalVoiceEqualization(int bandFrequency, int bandGain) {
        return 0;
    }

    /**
     * Void no-op: there is no video source to switch and nothing is reported.
     */
    @Override
    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {

    }

    @Override
    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    @Override
    public int enableLastmileTest() {
        return 0;
    }

    @Override
    public int setLocalVoiceChanger(int voiceChanger) {
        return 0;
    }

    @Override
    public int adjustAudioMixingPlayoutVolume(int volume) {
        return 0;
    }

    @Override
    public int stopDumpVideoReceiveTrack() {
        return 0;
    }

    @Override
    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    @Override
    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    @Override
    public int pauseAudio() {
        return 0;
    }

    @Override
    public int addVideoWatermark(AgoraImage watermark) {
        return 0;
    }

    @Override
    public int addVideoWatermark(String watermarkUrl, WatermarkOptions options) {
        return 0;
    }

    @Override
    public int setVideoProfile(int profile, int bitrate, int width, int height) {
        return 0;
    }

    @Override
    public int setLocalVoiceReverb(int reverbKey, int value) {
        return 0;
    }

    @Override
    public int setVideoSource(IVideoSource videoSource) {
        return 0;
    }

    @Override
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration conf) {
        return 0;
    }

    @Override
    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    @Override
    public int adjustAudioMixingPublishVolume(int volume) {
        return 0;
    }

    @Override
    public int renewToken(String token) {
        return 0;
    }

    /**
     * This and the other camera capability queries in this class return false, so callers see
     * every camera feature as unsupported.
     */
    @Override
    public boolean isCameraZoomSupported() {
        return false;
    }

    @Override
    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    @Override
    public int enableInEarMonitoring(boolean enabled) {
        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    @Override
    public int rate(String callId, int rating, String description) {
        return 0;
    }

    @Override
    public int setRemoteVoicePosition(int uid, double pan, double gain) {
        return 0;
    }

    @Override
    public int setLiveTranscoding(LiveTranscoding transcoding) {
        return 0;
    }

    @Override
    public int setRemoteUserPriority(int uid, int userPriority) {
        return 0;
    }

    @Override
    public int setEncryptionSecret(String secret) {
        return 0;
    }

    @Override
    public int startDumpVideoReceiveTrack(int uid, String dumpFile) {
        return 0;
    }

    @Override
    public int setExternalAudioSink(boolean enabled, int sampleRate, int channels) {
        return 0;
    }

    @Override
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    @Override
    public int setEncryptionMode(String encryptionMode) {
        return 0;
    }

    /**
     * Zero maximum zoom matches isCameraZoomSupported returning false.
     */
    @Override
    public float getCameraMaxZoomFactor() {
        return 0;
    }

    @Override
    public int pauseAudioMixing() {
        return 0;
    }

    @Override
    public IAudioEffectManager getAudioEffectManager() {
        // Returns null; a caller that calls methods on the result without a null check throws
        // NullPointerException.
        return null;
    }

    @Override
    public int startEchoTest() {
        return 0;
    }

    @Override
    public int setVideoQualityParameters(boolean preferFrameRateOverImageQuality) {
        return 0;
    }

    @Override
    public int useExternalAudioDevice() {
        return 0;
    }

    @Override
    public void monitorBluetoothHeadsetEvent(boolean bluetooth) {

    }

    @Override
    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        return 0;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, boolean report_vad) {
        return 0;
    }

    @Override
    public int enableAudioQualityIndication(boolean enabled) {
        return 0;
    }

    @Override
    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        return 0;
    }

    @Override
    public boolean isCameraAutoFocusFaceModeSupported() {
        return false;
    }

    @Override
    public boolean isCameraExposurePositionSupported() {
        return false;
    }

    @Override
    public int stopAudioMixing() {
        return 0;
    }

    @Override
    public int setCameraExposurePosition(float positionXinView, float positionYinView) {
        return 0;
    }

    @Override
    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        return 0;
    }

    @Override
    public int addInjectStreamUrl(String url, LiveInjectStreamConfig config) {
        return 0;
    }

    @Override
    public int startLastmileProbeTest(LastmileProbeConfig config) {
        return 0;
    }

    @Override
    public int stopLastmileProbeTest() {
        return 0;
    }

    @Override
    public int setParameters(String parameters) {
        return 0;
    }

    @Override
    public int startAudioRecording(String filePath, int sampleRate, int quality) {
        return 0;
    }

    @Override
    public void monitorHeadsetEvent(boolean monitor) {

    }

    /**
     * Unlike joinChannel, this raises no handler events and leaves sLastChannel untouched. Tests
     * that join by user account therefore get no join callback unless they send an ACTION_MOCK
     * broadcast.
     */
    @Override
    public int joinChannelWithUserAccount(String token, String channelName, String userAccount) {
        return 0;
    }

    @Override
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    @Override
    public boolean isCameraFocusSupported() {
        return false;
    }

    @Override
    public int setLocalRenderMode(int mode) {
        return 0;
    }

    @Override
    public int updateChannelMediaRelay(ChannelMediaRelayConfiguration srcInfo) {
        return 0;
    }

    @Override
    public int pushExternalAudioFrame(byte[] data, long timestamp) {
        return 0;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    @Override
    public int getAudioMixingPlayoutVolume() {
        return 0;
    }

    @Override
    public int getAudioMixingPublishVolume() {
        return 0;
    }

    @Override
    public int disableAudio() {
        return 0;
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    @Override
    public int stopChannelMediaRelay() {
        return 0;
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        return 0;
    }

    @Override
    public int removePublishStreamUrl(String url) {
        return 0;
    }

    /**
     * Clears the shared channel name, so a later broadcast without a channelName extra passes a
     * null channel to the handler.
     */
    @Override
    public int leaveChannel() {
        sLastChannel = null;
        // Resets the decode flag so the next joinChannel starts from the same state as a fresh
        // engine.
        isVideoDecoded = false;
        // The stats argument is null, and the call is synchronous before leaveChannel returns, so
        // handlers must accept null stats.
        mHandler.onLeaveChannel(null);
        return 0;
    }

    @Override
    public int enableAudio() {
        return 0;
    }

    @Override
    public int setRemoteRenderMode(int uid, int mode) {
        return 0;
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return 0;
    }

    @Override
    public int startAudioRecording(String filePath, int quality) {
        return 0;
    }

    /**
     * Only resets the decode flag. No video-stopped event is sent, and the next joinChannel
     * reports a remote decode again.
     */
    @Override
    public int disableVideo() {
        isVideoDecoded = false;
        return 0;
    }

    @Override
    public int complain(String callId, String description) {
        return 0;
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        return 0;
    }

    @Override
    public int enableSoundPositionIndication(boolean enabled) {
        return 0;
    }

    @Override
    public int removeInjectStreamUrl(String url) {
        return 0;
    }

    @Override
    public int setLocalVoiceReverbPreset(int voiceReverbPreset) {
        return 0;
    }

    /**
     * Every stream id is 0 because nothing is created; sendStreamMessage ignores the id anyway.
     */
    @Override
    public int createDataStream(boolean reliable, boolean ordered) {
        return 0;
    }

    @Override
    public boolean isCameraTorchSupported() {
        return false;
    }

    @Override
    public int startEchoTest(int configIndex) {
        return 0;
    }

    @Override
    public boolean isTextureEncodeSupported() {
        return false;
    }

    @Override
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return 0;
    }

    @Override
    public int clearVideoWatermarks() {
        return 0;
    }

    @Override
    public int getAudioMixingDuration() {
        return 0;
    }

    @Override
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    @Override
    public void setPreferHeadset(boolean enabled) {

    }

    @Override
    public int setLocalVoicePitch(double pitch) {
        return 0;
    }

    @Override
    public int stopPreview() {
        return 0;
    }

    /**
     * Both joinChannel overloads end up here. Events are raised on the caller's thread before this
     * method returns, not later as a real engine would raise them.
     */
    @Override
    public int joinChannel(String token, String channel, String optionalInfo, int optionalUid) {
        // Recorded so Receiver can address channel events without the broadcast naming a channel.
        sLastChannel = channel;
        // Cleared before the check below, so within this method the flag is always false when the
        // uid test runs.
        isVideoDecoded = false;

        // A uid of zero or less is replaced by a random int shifted left one bit. The result is
        // always even and therefore never 1, but it can be zero or negative. For example, nextInt
        // 5 gives 10, and nextInt 0x40000000 gives Integer.MIN_VALUE.
        final int uid = optionalUid <= 0 ? (mRand.nextInt() << 1) : optionalUid;
        // The elapsed time is fixed at 50 rather than measured.
        mHandler.onJoinChannelSuccess(channel, uid, 50);
        // Passing optionalUid 1 is the only way to suppress the remote decode, because the local
        // user would otherwise be reported as its own remote peer. A random uid never equals 1.
        if (!isVideoDecoded && uid != 1) {
            // Reports remote uid 1 at 300x250 with elapsed 50. Uid 1 is also Receiver's default,
            // so broadcasts without a uid extra target this same mock remote user.
            mHandler.onFirstRemoteVideoDecoded(1, 300, 250, 50);
            isVideoDecoded = true;
        }
        return 0;
    }

    @Override
    public int startPreview() {
        return 0;
    }

    @Override
    public int setCameraZoomFactor(float factor) {
        return 0;
    }

    @Override
    public int setLogFileSize(int fileSizeInKBytes) {
        return 0;
    }

    @Override
    public int stopAudioRecording() {
        return 0;
    }

    @Override
    public int stopEchoTest() {
        return 0;
    }

    /**
     * Raises no events and does not update sLastChannel, so Receiver keeps falling back to the
     * channel from the last joinChannel.
     */
    @Override
    public int switchChannel(String token, String channelId) {
        return 0;
    }

    @Override
    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {
        return 0;
    }

    /**
     * No native handle exists, so 0 is returned.
     */
    @Override
    public long getNativeHandle() {
        return 0;
    }

    @Override
    public int joinChannel(String token, String channel, String optionalInfo, int optionalUid,
            ChannelMediaOptions options) {
        // The options are discarded, and the join behaves exactly like the four-argument overload,
        // events included.
        return joinChannel(token, channel, optionalInfo, optionalUid);
    }

    @Override
    public int joinChannelWithUserAccount(String token, String channelName, String userAccount,
            ChannelMediaOptions options) {
        // Delegates to the user-account join, so this overload also raises no events.
        return joinChannelWithUserAccount(token, channelName, userAccount);
    }

    @Override
    public int switchChannel(String token, String channelId, ChannelMediaOptions options) {
        return switchChannel(token, channelId);
    }

    @Override
    public int setClientRole(int role, ClientRoleOptions options) {
        return setClientRole(role);
    }

    @Override
    public RtcChannel createRtcChannel(String channelId) {
        // Always null, so multi-channel callers get no channel object to work with.
        return null;
    }

    @Override
    public int createDataStream(DataStreamConfig config) {
        return 0;
    }

    @Override
    public int adjustUserPlaybackSignalVolume(int uid, int volume) {
        return 0;
    }

    @Override
    public int enableDeepLearningDenoise(boolean enabled) {
        return 0;
    }

    @Override
    public int enableEncryption(boolean enabled, EncryptionConfig config) {
        return 0;
    }

    @Override
    public int enableFaceDetection(boolean enable) {
        return 0;
    }

    @Override
    public int enableRemoteSuperResolution(int uid, boolean enable) {
        return 0;
    }

    @Override
    public int getAudioMixingDuration(String filePath) {
        return 0;
    }

    @Override
    public int setLogWriter(ILogWriter logWriter) {
        return 0;
    }

    @Override
    public int releaseLogWriter() {
        return 0;
    }

    @Override
    public String uploadLogFile() {
        // Nothing is uploaded, and null is returned in place of a request identifier.
        return null;
    }

    @Override
    public int sendCustomReportMessage(String id, String category, String event, String label, int value) {
        return 0;
    }

    @Override
    public int setAudioEffectParameters(int preset, int param1, int param2) {
        return 0;
    }

    @Override
    public int setAudioEffectPreset(int preset) {
        return 0;
    }

    @Override
    public int setAudioMixingPitch(int pitch) {
        return 0;
    }

    @Override
    public int setCloudProxy(int proxyType) {
        return 0;
    }

    @Override
    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        return 0;
    }

    @Override
    public int setRemoteRenderMode(int uid, int renderMode, int mirrorMode) {
        return 0;
    }

    @Override
    public int setVoiceBeautifierParameters(int preset, int param1, int param2) {
        return 0;
    }

    @Override
    public int setVoiceBeautifierPreset(int preset) {
        return 0;
    }

    @Override
    public int setVoiceConversionPreset(int preset) {
        return 0;
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        return 0;
    }

    @Override
    public int startAudioRecording(AudioRecordingConfiguration config) {
        // No recording starts, matching the other startAudioRecording overloads.
        return 0;
    }

    /**
     * Forwards the event named in the "event" extra of an {@link #ACTION_MOCK} broadcast to the handler.
     */
    public static class Receiver extends BroadcastReceiver {

        /**
         * Independent of any engine's handler. A test may pass the same handler to both so
         * injected events reach the same listener as joinChannel's.
         */
        private final IRtcEngineEventHandler mHandler;

        /**
         * The receiver still has to be registered by the caller, for an IntentFilter covering
         * ACTION_MOCK, before any broadcast reaches onReceive.
         */
        public Receiver(IRtcEngineEventHandler handler) {
            mHandler = handler;
        }

        /**
         * Android calls this on the thread the receiver was registered with, which is the main
         * thread by default, so handler callbacks run there.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against registrations whose filter matches other actions.
            if (!ACTION_MOCK.equals(intent.getAction())) {
                return;
            }
            // The event name selects the handler callback. For example, extras event=onUserOffline
            // and uid=7 result in onUserOffline(7, 0).
            final String event = intent.getStringExtra("event");
            // A missing or empty event is ignored. This also keeps null away from the string
            // switch below, which would throw NullPointerException on null.
            if (TextUtils.isEmpty(event)) {
                return;
            }

            // The default of 1 matches the remote uid that joinChannel reports as decoded.
            final int uid = intent.getIntExtra("uid", 1);
            String channelIdentifier = intent.getStringExtra("channelName");
            // Without a channelName extra, the channel recorded by the last joinChannel is used.
            // It is null if no join happened or leaveChannel ran since.
            if (TextUtils.isEmpty(channelIdentifier)) {
                channelIdentifier = sLastChannel;
            }
            switch (event) {
                case "onJoinChannelSuccess":
                    // Reports local uid 0, not the uid joinChannel chose, so handlers comparing
                    // uids across the two paths see different values.
                    mHandler.onJoinChannelSuccess(channelIdentifier, 0 /* uid */, 50 /* elapsed */);
                    break;
                case "onRejoinChannelSuccess":
                    // Uses the same fixed uid 0 and elapsed 50 as the join case.
                    mHandler.onRejoinChannelSuccess(channelIdentifier, 0 /* uid */, 50 /* elapsed */);
                    break;
                case "onConnectionLost":
                    // Neither connection event changes sLastChannel or the engine's state; they
                    // only notify the handler.
                    mHandler.onConnectionLost();
                    break;
                case "onConnectionInterrupted":
                    mHandler.onConnectionInterrupted();
                    break;
                case "onFirstRemoteVideoDecoded":
                    // Same 300x250 size and elapsed 50 as the decode that joinChannel sends, but
                    // for the uid taken from the intent.
                    mHandler.onFirstRemoteVideoDecoded(uid, 300, 250, 50);
                    break;
                case "onUserOffline":
                    // The reason is always 0, whatever the broadcast contains.
                    mHandler.onUserOffline(uid, 0 /* reason */);
                    break;
                case "onLeaveChannel":
                    // Like leaveChannel, passes null stats, but it does not clear sLastChannel, so
                    // later broadcasts still fall back to the old channel.
                    mHandler.onLeaveChannel(null);
                    break;
                // Unrecognised event names are dropped silently, with no log or error.
                default:
                    break;
            }
        }
    }
}
