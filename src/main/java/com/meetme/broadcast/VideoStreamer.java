/*
 * Wraps a single Agora RtcEngine for live video broadcasting. It pairs the engine with a view
 * provider that hands out local and remote SurfaceViews and, when FaceUnity is loaded, with an
 * FUManager that renders face effects on the local camera. Construction sets the engine up for
 * live broadcasting with video on, speakerphone routing and remote audio muted by default. Callers
 * then set role and encoder through setBroadcastParams, create views, and join, switch or leave
 * channels. Channel, role and live flags are updated before the server replies, so reads right
 * after a call see the intended state. leaveChannel(true) tears down the effects manager, the view
 * provider and the engine, after which isInitialized() returns false.
 */
package com.meetme.broadcast;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.faceunity.FaceDetectionEvent;
import com.faceunity.FaceUnityLoader;
import com.faceunity.entity.BaseEffect;
import com.meetme.broadcast.faceunity.EffectSurfaceView;
import com.meetme.broadcast.faceunity.FUManager;
import com.meetme.broadcast.render.AgoraRenderViewProducer;
import com.meetme.broadcast.render.CachingRenderViewProvider;
import com.meetme.broadcast.render.LocalViewKey;
import com.meetme.broadcast.render.RemoteViewKey;
import com.meetme.broadcast.render.RenderViewProvider;
import com.meetme.broadcast.service.JoinOptions;
import com.meetme.pixelation.VideoPreProcessing;
import com.meetme.util.Strings;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveInjectStreamConfig;
import io.agora.rtc.mediaio.AgoraDefaultSource;
import io.agora.rtc.video.AgoraImage;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.ViEAndroidGLES20;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import kotlin.ReplaceWith;

public class VideoStreamer {
    private static final String TAG = VideoStreamer.class.getSimpleName();
    /**
     * Value that createStreamer writes under KEY_TIMEOUT for every new engine.
     */
    public static final long TIMEOUT = 30000;
    public static final String KEY_TIMEOUT = "rtc.connection_lost_period";
    /**
     * JSON templates used by the two setParameter overloads: the string form quotes the value and
     * the numeric form writes it bare, so key "a" with 5 becomes {"a":5} and key "a" with "b"
     * becomes {"a":"b"}.
     */
    private static final String PARAM_FORMAT_STRING = "{\"%s\":\"%s\"}";
    private static final String PARAM_FORMAT_NUM = "{\"%s\":%d}";
    @SuppressWarnings("WeakerAccess")
    @Deprecated
    public static final int ERR_ENGINE_LOAD_FAILED = -1;
    private static final int SUCCESS = 0;

    /**
     * Reserved uid; validateJoinOptions rejects any channel switch that carries it.
     */
    public static final int UID_STREAMER = 1;

    /**
     * Camera side values kept in mCameraOrientation and limited to these two by the Camera
     * annotation at the end of the class.
     */
    public static final int CAMERA_BACK = 0;
    public static final int CAMERA_FRONT = 1;

    /**
     * Null when creation failed or after leaveChannel(true) has destroyed the engine;
     * isInitialized() reports exactly this.
     */
    private RtcEngine mEngine;

    /**
     * Holds the application context, set once the engine is configured and cleared on destroy;
     * switchCamera only persists the camera side while it is set.
     */
    private Context mContext;

    /**
     * Selects the broadcaster or audience role and gates whether a join passes the caller's uid
     * and raises the live flag.
     */
    private boolean mIsBroadcasting;
    /**
     * Raised as soon as a broadcaster requests a join, and cleared by leaving or by switching back
     * to audience.
     */
    private boolean mIsLiveBroadcasting = false;
    /**
     * Set while a face-tracking subscription is active; isEffectsSurfaceEnabled reads it when
     * views are produced.
     */
    private boolean mIsFaceDetectionEnabled;
    /**
     * True while the app is in the background and remote video is muted; joinChannel and
     * onAppVisibilityChange reset it.
     */
    private boolean mIsAudioOnly = false;

    private String mAppId;
    private String mCurrentChannel = null;

    private RenderViewProvider mViewProvider;

    private FUManager mFuManager;

    /**
     * Weak reference, so the streamer does not keep the effects view alive; saveEffectsSurfaceView
     * destroys the previous view when a different one is saved.
     */
    private WeakReference<EffectSurfaceView> mEffectSurfaceViewRef;

    /**
     * CAMERA_FRONT or CAMERA_BACK, toggled by switchCamera and used both for the engine's capture
     * direction and for the effects view's camera.
     */
    private int mCameraOrientation;

    /**
     * Created lazily by runVideoPreProcessing and dropped by stopVideoPreProcessing, which every
     * leaveChannel call runs.
     */
    private VideoPreProcessing mPreProcessor;

    /**
     * One configuration object reused for every local view setup; only its cameraDirection field
     * is rewritten before each preview starts.
     */
    private final CameraCapturerConfiguration mCameraConfiguration =
            new CameraCapturerConfiguration(CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO,
                    CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT);

    /**
     * Keeps whatever RtcEngine.create threw, so package code can tell why isInitialized() is
     * false.
     */
    Throwable mEngineError = null;

    /**
     * Creates the engine itself; a failure is caught, logged and recorded instead of thrown, so
     * the object is still constructed but left uninitialized.
     */
    public VideoStreamer(Context context, IRtcEngineEventHandler eventHandler, String agoraAppId) {
        RtcEngine engine = null;
        try {
            engine = RtcEngine.create(context, agoraAppId, eventHandler);
        } catch (Throwable t) {
            mEngineError = t;
            BroadcastUtils.logE(TAG, "Unable to create RTCEngine", t);
        }
        this.mAppId = agoraAppId;
        // With a null engine createStreamer returns at once, so mContext and mViewProvider also
        // stay null.
        createStreamer(context, engine);
    }

    /**
     * Uses an engine built by the caller; mEngineError is never set on this path.
     */
    @SuppressWarnings("unused")
    public VideoStreamer(Context context, RtcEngine engine, String agoraAppId) {
        this.mAppId = agoraAppId;
        createStreamer(context, engine);
    }

    /**
     * Every step after the null check relies on the engine, so a null engine leaves all other
     * state unset.
     */
    private void createStreamer(Context context, RtcEngine engine) {
        if (engine == null) {
            BroadcastUtils.logE(TAG, "engine == null");
            return;
        }
        this.mEngine = engine;
        mEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        mEngine.enableVideo();

        mEngine.setDefaultAudioRoutetoSpeakerphone(true);

        mEngine.setVideoQualityParameters(true);

        // Every remote audio stream starts muted; createRemoteSurfaceView unmutes each uid as its
        // view is made.
        mEngine.setDefaultMuteAllRemoteAudioStreams(true);

        if (BroadcastUtils.AGORA_DEBUG) {
            // Gather all logs
            setParameter("rtc.log_filter", BroadcastUtils.AGORA_DEBUG_LOG_LEVEL);
            // Before KitKat, writing under getExternalFilesDir needs WRITE_EXTERNAL_STORAGE, so
            // the log file is skipped without it; from KitKat the app's own external directory
            // needs no permission.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                BroadcastUtils.logW("Unable to create log file, permissions not granted");
            } else {
                // Note: this directory is never cleared; the log file size is capped at 4096.
                File logDir = new File(context.getExternalFilesDir(null), "debug");
                if (!logDir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    logDir.mkdirs();
                }
                try {
                    File logFile = new File(logDir, "agora-log.txt");
                    //noinspection ResultOfMethodCallIgnored
                    logFile.createNewFile();
                    mEngine.setLogFile(logFile.getAbsolutePath());
                    mEngine.setLogFileSize(4096);
                } catch (IOException e) {
                    BroadcastUtils.logE("Error creating logfile", e);
                }
            }
        }

        // Keep the application context only, to avoid holding on to an activity.
        this.mContext = context.getApplicationContext();

        // Starts on the front camera whenever the device has one, otherwise on the back camera.
        mCameraOrientation = BroadcastUtils.hasFrontCamera(context) ? CAMERA_FRONT : CAMERA_BACK;
        if (mCameraOrientation != CAMERA_BACK && mCameraOrientation != CAMERA_FRONT) {
            mCameraOrientation = CAMERA_BACK;
        }
        // Increase the connection timeout.
        setParameter(VideoStreamer.KEY_TIMEOUT, VideoStreamer.TIMEOUT);

        // The producer receives a callback rather than a value, and the lambda reads the
        // streamer's fields each time it runs, so the role, face detection and FaceUnity manager
        // as they stand at that moment decide which kind of view is produced.
        AgoraRenderViewProducer producer = new AgoraRenderViewProducer(context, () -> isEffectsSurfaceEnabled(context));
        // All views come from this provider, which leaveChannel(true) destroys.
        mViewProvider = new CachingRenderViewProvider(producer);
    }

    /**
     * Stores the role flag first so joinChannel and isEffectsSurfaceEnabled see it, then pushes
     * role, encoder configuration and web interoperability to the engine.
     */
    public void setBroadcastParams(boolean isBroadcasting, VideoEncoderConfiguration videoEncoderConfiguration,
                                   boolean enableWebRtc) {
        BroadcastUtils.logV(TAG, "Setting broadcast params. " + "isBroadcasting: " + isBroadcasting +
                ", videoEncoderConfiguration: " + videoEncoderConfiguration + ", enableWebRtc:" + enableWebRtc);
        mIsBroadcasting = isBroadcasting;
        // Dropping to audience clears the live flag at once, so isLiveBroadcasting() turns false
        // without waiting for a leave.
        if (!mIsBroadcasting) {
            mIsLiveBroadcasting = false;
        }
        setClientRole(mIsBroadcasting ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        setVideoEncoderConfiguration(videoEncoderConfiguration);
        mEngine.enableWebSdkInteroperability(enableWebRtc);
    }

    public void setClientRole(int clientRole) {
        mEngine.setClientRole(clientRole);
    }

    public void setVideoEncoderConfiguration(VideoEncoderConfiguration videoEncoderConfig) {
        mEngine.setVideoEncoderConfiguration(videoEncoderConfig);
    }

    public void setChannelProfile(int profile) {
        mEngine.setChannelProfile(profile);
    }

    public SurfaceView createLocalSurfaceView(int uid) {
        SurfaceView surfaceView = mViewProvider.getView(new LocalViewKey(uid));
        BroadcastUtils.logV(TAG, "Creating Local Video with uid " + uid);

        // An effects view drives the camera itself, so the engine's local video and preview are
        // not set up. The FU manager listens to its renderer, it takes the current camera side,
        // and it replaces any effects view saved before.
        if (surfaceView instanceof EffectSurfaceView) {
            EffectSurfaceView effectSurfaceView = (EffectSurfaceView) surfaceView;
            effectSurfaceView.setOnRendererStatusListener(mFuManager);
            effectSurfaceView.setCameraOrientation(mCameraOrientation);
            saveEffectsSurfaceView(effectSurfaceView);
        } else if (mEngine != null) {
            mEngine.setVideoSource(new AgoraDefaultSource());
            mEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            mCameraConfiguration.cameraDirection = getCameraDirection(mCameraOrientation);
            mEngine.setCameraCapturerConfiguration(mCameraConfiguration);
            mEngine.startPreview();
        }

        return surfaceView;
    }

    /**
     * Kept for older callers; the Context is ignored because the view provider already holds one.
     */
    @kotlin.Deprecated(message = "Use non-Context version",
            replaceWith = @ReplaceWith(expression = "createLocalSurfaceView(uid)", imports = {}))
    public SurfaceView createLocalSurfaceView(@SuppressWarnings("unused") Context ignored, int uid) {
        return createLocalSurfaceView(uid);
    }

    /**
     * Uses mCurrentChannel, which is null before any join and after leaving, so the view key then
     * carries a null channel.
     */
    public SurfaceView createRemoteSurfaceView(int uid) {
        return createRemoteSurfaceView(mCurrentChannel, uid);
    }

    public SurfaceView createRemoteSurfaceView(String channelId, int uid) {
        SurfaceView surfaceView = mViewProvider.getView(new RemoteViewKey(uid, channelId));
        BroadcastUtils.logV(TAG, "Creating Remote Video with uid " + uid);
        // The view is bound to this uid on the engine, with the render mode set both on the canvas
        // and for the stream.
        mEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        mEngine.setRemoteRenderMode(uid, VideoCanvas.RENDER_MODE_HIDDEN);
        // Remote audio starts muted for everyone, so creating a view is what turns on this uid's
        // sound.
        muteUid(uid, false);
        return surfaceView;
    }

    @kotlin.Deprecated(message = "Use non-Context version",
            replaceWith = @ReplaceWith(expression = "createRemoteSurfaceView(uid)", imports = {}))
    public SurfaceView createRemoteSurfaceView(@SuppressWarnings("unused") Context ignored, int uid) {
        return createRemoteSurfaceView(uid);
    }

    /**
     * Ordinary join; the uid reaches the engine only in the broadcaster role.
     */
    public boolean joinChannel(String token, int uid) {
        return joinChannel(new JoinOptions(token, uid, false));
    }

    /**
     * Switches to a different channel without leaving voice call etc. API only intended for use as audience
     * @param joinToken Token to join new channel with
     * @return True if switching was successful and request was made, false otherwise
     */
    public boolean switchChannel(String joinToken) {
        // Goes through joinChannel, so validateJoinOptions applies: the switch throws when no
        // channel is set or the client is a broadcaster.
        if (BroadcastUtils.DEBUG) {
            Log.v(TAG, "switchChannel from " + mCurrentChannel + " => " + joinToken);
        }
        // UID doesn't matter, it's ignored
        return joinChannel(new JoinOptions(joinToken, 0, true));
    }

    /**
     * Returns true only when the engine call returns 0. Validation exceptions are thrown before
     * any state changes, but once validation passes mCurrentChannel is updated even if the engine
     * then refuses.
     */
    public boolean joinChannel(JoinOptions joinOptions) {
        validateJoinOptions(joinOptions);

        // Set this ASAP, because we will assume our channel is this by the time this method
        // returns, and often will check our channel before the server responds to our join
        // request
        mCurrentChannel = joinOptions.getChannel();

        // A switch returns here, so the live flag and the audio-only state stay as they were.
        if (joinOptions.getSwitchChannel()) {
            // Result values: 0 = Success, < 0 = Failure
            return mEngine.switchChannel(joinOptions.getJoinToken(), joinOptions.getChannel()) == 0;
        }

        // Only broadcasters become live; an audience join leaves the flag false.
        if (mIsBroadcasting) {
            // Do this ASAP because we assume its true as soon as this returns, before server response
            mIsLiveBroadcasting = true;
        }

        // Joining resets background audio-only mode by unmuting remote video and clearing the
        // flag, so a later onAppVisibilityChange(true) can mute again.
        if (mIsAudioOnly) {
            mEngine.muteAllRemoteVideoStreams(false);
            mIsAudioOnly = false;
        }

        // optionalInfo is not passed.
        // Result values: 0 = Success, < 0 = Failure
        return mEngine.joinChannel(joinOptions.getJoinToken(), joinOptions.getChannel(),
                null, mIsBroadcasting ? joinOptions.getUid() : 0) == 0;
    }

    /**
     * A saved effects view that is still alive flips the camera itself; otherwise the engine
     * switches. Either way the stored side is toggled (FRONT becomes BACK and back again) and
     * persisted through BroadcastUtils while a context is held.
     */
    public void switchCamera() {
        if (mEffectSurfaceViewRef != null && mEffectSurfaceViewRef.get() != null) {
            mEffectSurfaceViewRef.get().changeCamera();
        } else {
            mEngine.switchCamera();
        }
        mCameraOrientation = mCameraOrientation == CAMERA_FRONT ? CAMERA_BACK : CAMERA_FRONT;
        if (mContext != null) {
            BroadcastUtils.setLastCameraOrientation(mContext, mCameraOrientation);
        }
    }

    public int getCameraOrientation() {
        return mCameraOrientation;
    }

    /**
     * True only from a broadcaster's join request until the next leave or switch to audience.
     */
    public boolean isLiveBroadcasting() {
        return mIsBroadcasting && mIsLiveBroadcasting;
    }

    /**
     * Channel and live flag are cleared first so getters reflect the leave immediately, and the
     * preview stops before the engine leaves the channel.
     */
    public void leaveChannel(boolean destroy, boolean stopPreview) {
        mCurrentChannel = null;
        mIsLiveBroadcasting = false;
        if (mEngine != null) {
            if (stopPreview) {
                mEngine.stopPreview();
            }
            mEngine.leaveChannel();
        }
        // Teardown order: the FaceUnity manager with its saved effects view, then the view
        // provider, then the static RtcEngine.destroy(); the references are then nulled so
        // isInitialized() returns false.
        if (destroy) {
            destroyFuManager();
            if (mViewProvider != null) {
                mViewProvider.destroy();
            }
            if (mEngine != null) {
                RtcEngine.destroy();
            }
            mEngine = null;
            mContext = null;
            mFuManager = null;
            mViewProvider = null;
        }
        // Pixelation stops on every leave, destroy or not; applyVideoPixelationEffect starts it
        // again on demand.
        stopVideoPreProcessing();
    }

    /**
     * Destroys the view saved before, unless it is the same view, and replaces it. Passing null only destroys and clears the
     * reference.
     */
    private void saveEffectsSurfaceView(EffectSurfaceView surfaceView) {
        if (mEffectSurfaceViewRef != null) {
            EffectSurfaceView ref = mEffectSurfaceViewRef.get();
            // Saving the same view again keeps it alive and only wraps it in a new reference.
            if (ref != null && ref != surfaceView) {
                ref.onDestroy();
            }
            mEffectSurfaceViewRef = null;
        }
        if (surfaceView != null) {
            mEffectSurfaceViewRef = new WeakReference<>(surfaceView);
        }
    }

    /**
     * Clears and destroys the saved effects view before destroying the manager it reports to.
     */
    private void destroyFuManager() {
        saveEffectsSurfaceView(null);
        if (mFuManager != null) {
            mFuManager.onDestroy();
            mFuManager = null;
        }
    }

    /**
     * Always stops the preview before leaving.
     */
    public void leaveChannel(boolean destroy) {
        leaveChannel(destroy, true);
    }

    /**
     * Leaves the channel and stops the preview but keeps the engine for reuse.
     */
    public void leaveChannel() {
        leaveChannel(false);
    }

    /**
     * Acts only on a change of state, so repeated calls with the same value do nothing; without an
     * engine the call is ignored.
     */
    public void onAppVisibilityChange(boolean appInBackground) {
        if (mEngine != null) {
            if (appInBackground && !mIsAudioOnly) {
                // onPause(): ONLY listen to audio streams
                mIsAudioOnly = true;
                mEngine.muteAllRemoteVideoStreams(true);
            } else if (!appInBackground && mIsAudioOnly) {
                // onResume(): Start getting video streams again
                mIsAudioOnly = false;
                mEngine.muteAllRemoteVideoStreams(false);
            }
        }
    }

    /**
     * Set as soon as a join is requested, before the server confirms it, and null after leaving.
     */
    public String getCurrentChannel() {
        return mCurrentChannel;
    }

    /**
     * These audio controls skip the call when the engine is missing or destroyed.
     */
    public void enableAudio() {
        if (mEngine != null) {
            mEngine.enableAudio();
        }
    }

    public void disableAudio() {
        if (mEngine != null) {
            mEngine.disableAudio();
        }
    }

    public void enableSpeaker(boolean enable) {
        if (mEngine != null) {
            mEngine.setEnableSpeakerphone(enable);
        }
    }

    /**
     * Set a parameter with a long int value
     * @param key Key of the parameter
     * @param value Long int value of the parameter
     */
    public void setParameter(String key, long value) {
        // Formats with Locale.US so the number has no locale-specific grouping or digits.
        mEngine.setParameters(String.format(Locale.US, PARAM_FORMAT_NUM, key, value));
    }

    /**
     * Set a parameter with a string value
     * @param key Key of the parameter
     * @param value String value of the parameter
     */
    public void setParameter(String key, String value) {
        // The value is put between the quotes as given, e.g. key "k" and value "v" send {"k":"v"}.
        mEngine.setParameters(String.format(Locale.US, PARAM_FORMAT_STRING, key, value));
    }

    /**
     * Passes raw JSON straight through and returns the engine's result code.
     */
    public int setParameters(String jsonParameters) {
        return mEngine.setParameters(jsonParameters);
    }

    public boolean isInitialized() {
        return mEngine != null;
    }

    /**
     * Mutes or unmutes one remote user's audio; createRemoteSurfaceView calls it with false.
     */
    public void muteUid(int uid, boolean muted) {
        mEngine.muteRemoteAudioStream(uid, muted);
    }

    String getAgoraAppId() {
        return mAppId;
    }

    /*
    Camera flash
     */

    public boolean hasFlashSupport() {
        // Without an engine flash is reported as unsupported, which also makes setCameraFlash do
        // nothing.
        if (mEngine != null) {
            return mEngine.isCameraTorchSupported();
        }
        return false;
    }

    public void setCameraFlash(boolean on) {
        if (hasFlashSupport()) {
            mEngine.setCameraTorchOn(on);
        }
    }

    /*
    Audio Effects
     */

    public void setAudioEffect(double pitch, int band31, int band62, int band125, int band250, int band500,
                               int band1k, int band2k, int band4k, int band8k, int band16k,
                               int wetDelay, int roomSize, int liveness, int wet, int dry) {
        // Pitch first, then ten equalization bands in ascending order: index 0 gets band31 and
        // index 9 gets band16k.
        mEngine.setLocalVoicePitch(pitch);
        mEngine.setLocalVoiceEqualization(0, band31);
        mEngine.setLocalVoiceEqualization(1, band62);
        mEngine.setLocalVoiceEqualization(2, band125);
        mEngine.setLocalVoiceEqualization(3, band250);
        mEngine.setLocalVoiceEqualization(4, band500);
        mEngine.setLocalVoiceEqualization(5, band1k);
        mEngine.setLocalVoiceEqualization(6, band2k);
        mEngine.setLocalVoiceEqualization(7, band4k);
        mEngine.setLocalVoiceEqualization(8, band8k);
        mEngine.setLocalVoiceEqualization(9, band16k);

        // Reverb keys as used here: 0 wet, 1 dry, 2 wetDelay, 3 roomSize, 4 liveness, set in the
        // order 2, 3, 4, 0, 1.
        mEngine.setLocalVoiceReverb(2, wetDelay);
        mEngine.setLocalVoiceReverb(3, roomSize);
        mEngine.setLocalVoiceReverb(4, liveness);
        mEngine.setLocalVoiceReverb(0, wet);
        mEngine.setLocalVoiceReverb(1, dry);
    }

    public boolean isTextureEncodeSupported() {
        return mEngine.isTextureEncodeSupported();
    }

    /**
     * Flags go straight to the engine; in push mode frames are then delivered through
     * pushExternalVideoFrame.
     */
    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
        mEngine.setExternalVideoSource(enable, useTexture, pushMode);
    }

    public void pushExternalVideoFrame(AgoraVideoFrame frame) {
        mEngine.pushExternalVideoFrame(frame);
    }

    /**
     * These wrappers forward to the engine and return its result code unchanged.
     */
    public int addInjectStreamUrl(String url, LiveInjectStreamConfig config) {
        return mEngine.addInjectStreamUrl(url, config);
    }

    public int removeInjectStreamUrl(String url) {
        return mEngine.removeInjectStreamUrl(url);
    }

    public int addVideoWatermark(AgoraImage image) {
        return mEngine.addVideoWatermark(image);
    }

    public int clearVideoWatermarks() {
        return mEngine.clearVideoWatermarks();
    }

    public int muteLocalAudioStream(boolean muted) {
        return mEngine.muteLocalAudioStream(muted);
    }

    public int muteLocalVideoStream(boolean muted) {
        return mEngine.muteLocalVideoStream(muted);
    }

    /**
     * Allowed only before joining: with a channel set it logs, returns -1 and leaves the engine
     * untouched. The enums are converted to the engine's int codes with getValue.
     */
    public int setAudioProfile(Constants.AudioProfile profile, Constants.AudioScenario scenario) {
        if (mCurrentChannel == null) {
            int profileNum = Constants.AudioProfile.getValue(profile);
            int scenarioNum = Constants.AudioScenario.getValue(scenario);
            return mEngine.setAudioProfile(profileNum, scenarioNum);
        } else {
            BroadcastUtils.logW(TAG, "setAudioProfile: " + profile + ", " + scenario +
                    "; should be called before joining a channel");
            return -1;
        }
    }

    /**
     * Maps a profile name to dimensions and frame rate. Matching is exact and case-sensitive, and
     * null, empty or unknown names give 640x360 at 15 fps; e.g. "720P_3" yields 1280x720 at 30
     * fps.
     */
    public static VideoEncoderConfiguration getVideoEnconderConfigFromString(String profile) {
        VideoEncoderConfiguration.VideoDimensions dimensions;
        VideoEncoderConfiguration.FRAME_RATE frameRate;

        if (TextUtils.isEmpty(profile)) {
            dimensions = VideoEncoderConfiguration.VD_640x360;
            frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
        } else {
            switch (profile) {
                case "120P":
                    dimensions = VideoEncoderConfiguration.VD_160x120;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "120P_3":
                    dimensions = VideoEncoderConfiguration.VD_120x120;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "180P":
                    dimensions = VideoEncoderConfiguration.VD_320x180;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "180P_3":
                    dimensions = VideoEncoderConfiguration.VD_180x180;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "180P_4":
                    dimensions = VideoEncoderConfiguration.VD_240x180;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "240P":
                    dimensions = VideoEncoderConfiguration.VD_320x240;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "240P_3":
                    dimensions = VideoEncoderConfiguration.VD_240x240;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "240P_4":
                    dimensions = VideoEncoderConfiguration.VD_424x240;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                // "360P" and "360P_9" share one setting, the same as the empty-name default.
                case "360P":
                case "360P_9":
                    dimensions = VideoEncoderConfiguration.VD_640x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "360P_3":
                    dimensions = VideoEncoderConfiguration.VD_360x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                // Same size as "360P" but at 30 fps.
                case "360P_4":
                    dimensions = VideoEncoderConfiguration.VD_640x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                case "360P_6":
                    dimensions = VideoEncoderConfiguration.VD_360x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                case "360P_7":
                    dimensions = VideoEncoderConfiguration.VD_480x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "360P_8":
                    dimensions = VideoEncoderConfiguration.VD_480x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                // Both names give 640x360 at 24 fps.
                case "360P_10":
                case "360P_11":
                    dimensions = VideoEncoderConfiguration.VD_640x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24;
                    break;
                case "480P":
                    dimensions = VideoEncoderConfiguration.VD_640x480;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "480P_3":
                    dimensions = VideoEncoderConfiguration.VD_480x480;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "480P_4":
                    dimensions = VideoEncoderConfiguration.VD_640x480;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                case "480P_6":
                    dimensions = VideoEncoderConfiguration.VD_480x480;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                case "480P_8":
                    dimensions = VideoEncoderConfiguration.VD_840x480;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "480P_9":
                    dimensions = VideoEncoderConfiguration.VD_840x480;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                case "720P":
                    dimensions = VideoEncoderConfiguration.VD_1280x720;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "720P_3":
                    dimensions = VideoEncoderConfiguration.VD_1280x720;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                case "720P_5":
                    dimensions = VideoEncoderConfiguration.VD_960x720;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "720P_6":
                    dimensions = VideoEncoderConfiguration.VD_960x720;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;

                default:
                    dimensions = VideoEncoderConfiguration.VD_640x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
            }
        }
        // Every result uses the standard bitrate and fixed portrait orientation, whatever the
        // name.
        return new VideoEncoderConfiguration(dimensions, frameRate, VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
    }

    /**
     * Exact, case-sensitive names; e.g. "musicStandardStereo" gives MUSIC_STANDARD_STEREO, while
     * "MusicStandard" falls through to DEFAULT.
     */
    public static Constants.AudioProfile getAudioProfileFromString(String audioProfile) {
        if (TextUtils.isEmpty(audioProfile)) {
            return Constants.AudioProfile.DEFAULT;
        }
        switch (audioProfile) {
            case "speechStandard":
                return Constants.AudioProfile.SPEECH_STANDARD;
            case "musicStandard":
                return Constants.AudioProfile.MUSIC_STANDARD;
            case "musicStandardStereo":
                return Constants.AudioProfile.MUSIC_STANDARD_STEREO;
            case "musicHighQuality":
                return Constants.AudioProfile.MUSIC_HIGH_QUALITY;
            case "musicHighQualityStereo":
                return Constants.AudioProfile.MUSIC_HIGH_QUALITY_STEREO;
            default:
                return Constants.AudioProfile.DEFAULT;
        }
    }

    /**
     * Same scheme as the audio profile: null, empty or unmatched names give DEFAULT.
     */
    public static Constants.AudioScenario getAudioScenarioFromString(String audioScenario) {
        if (TextUtils.isEmpty(audioScenario)) {
            return Constants.AudioScenario.DEFAULT;
        }
        switch (audioScenario) {
            case "chatRoomEntertainment":
                return Constants.AudioScenario.CHATROOM_ENTERTAINMENT;
            case "education":
                return Constants.AudioScenario.EDUCATION;
            case "gameStreaming":
                return Constants.AudioScenario.GAME_STREAMING;
            case "showRoom":
                return Constants.AudioScenario.SHOWROOM;
            case "chatRoomGaming":
                return Constants.AudioScenario.CHATROOM_GAMING;
            default:
                return Constants.AudioScenario.DEFAULT;
        }
    }

    //-------------------------------------------------
    // FaceUnity
    //-------------------------------------------------

    public void applyFaceUnityEffect(BaseEffect effect) {
        // Defaults to a shared effect rather than a private one.
        applyFaceUnityEffect(effect, false);
    }

    /**
     *
     * @param effect the effect to apply
     * @param isPrivate true if applied effect should apply only to the local stream
     */
    public void applyFaceUnityEffect(BaseEffect effect, boolean isPrivate) {
        // FaceUnity effect calls are ignored while no manager exists, that is before
        // setFaceUnityEnabled(true, ...) succeeds or after FaceUnity is disabled.
        if (mFuManager != null) {
            mFuManager.onEffectSelected(effect, isPrivate);
        }
    }

    /**
     * Effects are applied one by one in list order, all with the same privacy flag.
     */
    public void applyFaceUnityEffects(List<BaseEffect> effects, boolean isPrivate) {
        if (mFuManager != null) {
            for (BaseEffect effect : effects) {
                mFuManager.onEffectSelected(effect, isPrivate);
            }
        }
    }

    public void removeFaceUnityEffect(BaseEffect effect) {
        if (mFuManager != null) {
            mFuManager.onEffectRemoved(effect);
        }
    }

    /**
     * Removes every effect of the given type in one manager call.
     */
    public void removeFaceUnityEffectsByType(String type) {
        if (mFuManager != null) {
            mFuManager.onEffectsRemoved(type);
        }
    }

    /**
     * With a manager present, enabling only applies startingEffects, always as non-private, and
     * ignores isPrivate and faceDetectionInterval; a null list returns early. Without a manager,
     * one is built only when FaceUnityLoader reports it is initialized, otherwise nothing happens.
     * Disabling destroys the manager and the saved effects view.
     */
    public void setFaceUnityEnabled(boolean enabled, boolean isPrivate, int faceDetectionInterval,
                                    List<BaseEffect> startingEffects) {
        if (enabled) {
            if (mFuManager != null) {
                if (startingEffects == null) {
                    return;
                }
                for (BaseEffect effect : startingEffects) {
                    mFuManager.onEffectSelected(effect, false);
                }
            } else if (FaceUnityLoader.isInitialized()) {
                // The new manager receives the privacy flag, detection interval and starting
                // effects when it is built.
                mFuManager = new FUManager(mContext, mEngine, isPrivate, faceDetectionInterval, startingEffects);
            }
        } else if (mFuManager != null) {
            destroyFuManager();
        }
    }

    public void setFaceUnityEnabled(boolean enabled, boolean isPrivate) {
        // Uses a detection interval of 1 and no starting effects.
        setFaceUnityEnabled(enabled, isPrivate, 1, null);
    }

    /**
     * Nothing happens until subscription, and each subscriber registers its own callback. Without
     * a manager the subscriber receives an IllegalStateException. Disposing turns tracking off
     * through disableFaceTracking. While active, the flag also lets isEffectsSurfaceEnabled choose
     * the effects surface for later local views.
     */
    public Observable<FaceDetectionEvent> enableFaceTracking(int maxNumToTrack, int targetFrameRate, float faceScaleFactor) {
        return Observable.<FaceDetectionEvent>create(emitter -> {
            if (mFuManager != null) {
                BroadcastUtils.logD(TAG, "Enable Face Detection.");
                mIsFaceDetectionEnabled = true;
                mFuManager.enableFaceTracking(maxNumToTrack, targetFrameRate, faceScaleFactor, (faces) -> {
                    emitter.onNext(new FaceDetectionEvent(faces));
                });
            } else {
                BroadcastUtils.logE(TAG, "Trying to enable Face Detection before enabling FaceUnity.");
                emitter.onError(new IllegalStateException("FaceUnity is not initialized."));
            }
        }).doOnDispose(this::disableFaceTracking);
    }

    public void disableFaceTracking() {
        // The flag is cleared even when no manager exists.
        mIsFaceDetectionEnabled = false;
        if (mFuManager != null) {
            mFuManager.disableFaceTracking();
        }
    }

    //-------------------------------------------------
    // Helper methods
    //-------------------------------------------------

    private CameraCapturerConfiguration.CAMERA_DIRECTION getCameraDirection(int cameraOrientation) {
        // Any value other than CAMERA_FRONT maps to the rear camera.
        return cameraOrientation == CAMERA_FRONT ? CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT :
                CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR;
    }

    /**
     * Only switch requests are checked; ordinary joins pass through untouched.
     */
    private void validateJoinOptions(JoinOptions joinOptions) throws IllegalArgumentException, IllegalStateException {
        if (joinOptions.getSwitchChannel()) {
            // switchChannel always builds its options with uid 0, so this check only fires for
            // switch options built elsewhere with UID_STREAMER.
            if (joinOptions.getUid() == UID_STREAMER) {
                throw new IllegalArgumentException("Trying to switchChannel() with the "
                        + "special `UID_STREAMER` user id. This API is intended only for audience viewers.");
            }
            if (Strings.isEmpty(mCurrentChannel)) {
                throw new IllegalStateException("Trying to switchChannel() while not currently in a channel.");
            }
            // The broadcaster role is detected either from the local flag or from the engine's
            // "rtc.client_role" parameter compared with the broadcaster constant written as a
            // string.
            if (mIsBroadcasting || String.valueOf(Constants.CLIENT_ROLE_BROADCASTER)
                    .equals(mEngine.getParameter("rtc.client_role", null))) {
                throw new IllegalStateException("Trying to switchChannel() while currently in the broadcaster role.");
            }
        }
    }

    /**
     * Determines whether local video should be rendered through the effects surface.
     * @param context {@link Context}
     * @return true if it should, otherwise false
     */
    private boolean isEffectsSurfaceEnabled(Context context) {
        // All three must hold: GLES20 support, broadcaster role or active face detection, and an
        // existing FU manager; e.g. a broadcaster who never enabled FaceUnity gets a plain engine
        // view.
        return ViEAndroidGLES20.IsSupported(context) && (mIsBroadcasting || mIsFaceDetectionEnabled) && mFuManager != null;
    }

    //-------------------------------------------------
    // Video pixelation effects
    //-------------------------------------------------

    public void runVideoPreProcessing() {
        // Creates the processor once; later calls re-enable the same one.
        if (mPreProcessor == null) {
            mPreProcessor = new VideoPreProcessing();
        }
        BroadcastUtils.logV(TAG, "Run video pre processing");
        mPreProcessor.enablePreProcessing(true);
    }

    public void stopVideoPreProcessing() {
        if (mPreProcessor != null) {
            mPreProcessor.enablePreProcessing(false);
        }
        BroadcastUtils.logV(TAG, "Stop video pre processing");
        // The reference is dropped after disabling, so the next run builds a fresh processor.
        mPreProcessor = null;
    }

    /**
     * Starts pre-processing if needed, then returns whatever setBlurRadius reports for the value.
     */
    public boolean applyVideoPixelationEffect(int value) {
        if (mPreProcessor == null) {
            runVideoPreProcessing();
        }
        return mPreProcessor.setBlurRadius(value);
    }

    /**
     * SOURCE retention keeps this annotation out of compiled classes; it only lets lint limit
     * annotated ints to CAMERA_BACK and CAMERA_FRONT.
     */
    @IntDef({CAMERA_BACK, CAMERA_FRONT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Camera {
    }
}
