/*
 * Sets up a one-to-one WebRTC audio and video call when constructed. It records the current audio
 * mode and speaker state, builds a peer connection factory with hardware codecs and switches audio
 * to voice-call mode. It then converts the given ICE servers, creates the PeerConnection with
 * connectionObserver, adds one audio and one video track to the same stream, and wires a camera
 * capturer into the video source. Afterwards, callers build offer constraints, look up the remote
 * video track and apply remote descriptions. The companion posts actions to the main thread.
 */
package app.core

import kotlin.Unit

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper

import java.util.ArrayList

import org.webrtc.AudioTrack
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.EglBase
import org.webrtc.HardwareVideoDecoderFactory
import org.webrtc.HardwareVideoEncoderFactory
import org.webrtc.MediaConstraints
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

public class PeerConnectionManager(
    public val context: Context,
    iceServers: List<IceServer>,
    public val eglBase: EglBase
) {
    @JvmField public var localRenderer: SurfaceViewRenderer? = null
    @JvmField public var remoteRenderer: SurfaceViewRenderer? = null
    @JvmField public var videoEnabled: Boolean = false
    public var audioEnabled: Boolean = false
    /** Set by the mic button (VideoCallClickListener kind 4); the audio track is enabled while it is off. */
    @JvmField public var muted: Boolean = false
    @JvmField public var listener: CallListener? = null

    /**
     * The handler is bound to the main looper, so postEvent runs its actions on the UI thread.
     */
    public val mainHandler: Handler = Handler(Looper.getMainLooper())

    @JvmField public val audioManager: AudioManager
    /**
     * The mode and speakerphone state are captured before init changes them to
     * MODE_IN_COMMUNICATION and speaker on.
     */
    @JvmField public val originalAudioMode: Int
    @JvmField public val originalSpeakerphone: Boolean
    public val connectionObserver: ConnectionObserver = ConnectionObserver(this)

    @JvmField public val peerConnectionFactory: PeerConnectionFactory

    @JvmField public val pendingCandidates: ArrayList<Any> = ArrayList()

    @JvmField public val peerConnection: PeerConnection

    @JvmField public val audioTrack: AudioTrack?
    @JvmField public val videoSource: VideoSource?
    @JvmField public val videoTrack: VideoTrack?
    @JvmField public val videoCapturer: CameraVideoCapturer?
    @JvmField public val surfaceTextureHelper: SurfaceTextureHelper

    init {
        // "audio" is the Context.AUDIO_SERVICE name. The cast fails if the service is unavailable.
        val audioManagerService = context.getSystemService("audio")
        val audioManager = audioManagerService as AudioManager
        this.audioManager = audioManager
        this.originalAudioMode = audioManager.getMode()
        this.originalSpeakerphone = audioManager.isSpeakerphoneOn()

        webRtcInitializer.initialize(context)

        // The two true flags enable the Intel VP8 encoder and the H.264 High profile. The encoder
        // shares the EGL context with the renderers.
        val videoEncoderFactory = HardwareVideoEncoderFactory(
            eglBase.getEglBaseContext(),
            true,
            true
        )
        val hardwareVideoDecoderFactory = HardwareVideoDecoderFactory(eglBase.getEglBaseContext())
        val createdFactory = PeerConnectionFactory.builder()
            .setVideoEncoderFactory(videoEncoderFactory)
            .setVideoDecoderFactory(hardwareVideoDecoderFactory)
            .createPeerConnectionFactory()

        this.peerConnectionFactory = createdFactory

        webRtcInitializer.initialize(context)
        // MODE_IN_COMMUNICATION is the voice-call audio mode. The speakerphone is then forced on.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
        audioManager.setSpeakerphoneOn(true)

        val servers = ArrayList<PeerConnection.IceServer>(iceServers.size)

        for (server in iceServers) {
            // Username and password are optional and are set only when the server supplies them.
            val builder = PeerConnection.IceServer.builder(server.url())
            val username = server.username()
            if (username != null) {
                builder.setUsername(username)
            }
            val password = server.password()
            if (password != null) {
                builder.setPassword(password)
            }
            val iceServer = builder.createIceServer()
            servers.add(iceServer)
        }

        val rtcConfiguration = PeerConnection.RTCConfiguration(servers)
        // Unified Plan uses per-track transceivers, which findRemoteVideoTrack relies on.
        // Continual gathering keeps collecting candidates as the network changes. MAXBUNDLE with
        // required RTCP mux sends all media and control over one transport.
        rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
        rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
        rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE

        val factory = this.peerConnectionFactory

        // A null result from the factory becomes an IllegalArgumentException, so construction
        // fails instead of leaving peerConnection unset.
        val peerConnection = factory.createPeerConnection(rtcConfiguration, this.connectionObserver)
            ?: throw IllegalArgumentException("Failed to create PeerConnection".toString())
        this.peerConnection = peerConnection

        val audioSource = factory.createAudioSource(MediaConstraints())
        val audioTrack = factory.createAudioTrack("audio0", audioSource)
        this.audioTrack = audioTrack

        peerConnection.addTrack(audioTrack, listOf("stream0"))

        // false marks this as a camera source rather than a screencast.
        val videoSource = factory.createVideoSource(false)
        this.videoSource = videoSource

        val videoTrack = factory.createVideoTrack("video0", videoSource)
        this.videoTrack = videoTrack

        peerConnection.addTrack(videoTrack, listOf("stream0"))

        // Prefer a front-facing camera, otherwise fall back to the first one available.
        val camera2Enumerator = Camera2Enumerator(context)
        val devices = camera2Enumerator.getDeviceNames()
        // find returns the first front-facing device. If there is none, the first device name is
        // used, and with no cameras at all the capturer stays null.
        val frontCamera = devices.find { device -> camera2Enumerator.isFrontFacing(device) }
            ?: camera2Enumerator.getDeviceNames().firstOrNull()

        val capturer = if (frontCamera != null) camera2Enumerator.createCapturer(frontCamera, null) else null
        this.videoCapturer = capturer

        // The helper creates its own capture thread that shares the EGL context.
        val surfaceHelper = SurfaceTextureHelper.create("WebRtcCaptureThread", eglBase.getEglBaseContext())
        this.surfaceTextureHelper = surfaceHelper

        // The capturer is only initialized to feed the video source here; no capture is started in
        // this constructor.
        capturer?.initialize(surfaceHelper, context, videoSource.getCapturerObserver())
    }
    /**
     * The offer asks to receive both audio and video from the peer.
     */
    public fun createOfferConstraints(): MediaConstraints {
        val mediaConstraints = MediaConstraints()
        mediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        mediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
        return mediaConstraints
    }
    /**
     * This returns the track of the first video transceiver. The result is null if there is no
     * such transceiver or its receiver's track is not a VideoTrack.
     */
    public fun findRemoteVideoTrack(): VideoTrack? {
        val transceivers = peerConnection.getTransceivers()
        var match: RtpTransceiver? = null
        for (element in transceivers) {
            val mediaType = element.getMediaType()
            if (mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO) {
                match = element
                break
            }
        }
        val receiver = match?.getReceiver()
        val track = receiver?.track()
        return track as? VideoTrack
    }
    /**
     * Applying the description is asynchronous. The callback is handed to
     * RemoteDescriptionObserver together with this manager.
     */
    public fun setRemoteDescription(
        type: SessionDescription.Type,
        sdp: String,
        callback: Function1<Any?, Any?>
    ) {
        val sessionDescription = SessionDescription(type, sdp)
        val observer = RemoteDescriptionObserver(this, callback)
        peerConnection.setRemoteDescription(observer, sessionDescription)
    }
    public companion object Helpers {
        @JvmField public var initialized: Boolean = false
        /**
         * A single initializer instance is shared by every manager.
         */
        public val webRtcInitializer: WebRtcInitializer = WebRtcInitializer()
        public fun postEvent(manager: PeerConnectionManager, action: () -> Unit) {
            val handler = manager.mainHandler
            handler.post { action.invoke() }
        }
    }
}
