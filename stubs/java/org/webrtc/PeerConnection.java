// Stand-in for WebRTC (org.webrtc, io.github.webrtc-sdk:android), not the real library: its engine is native code that this host lacks.
// No media and no network: offers and answers list the connection's tracks; once its local description is set it
// gathers one host candidate; its ICE connection reports CONNECTED once both descriptions are set and a candidate
// of the peer has been added, the state that the two peers reach by exchanging these through the app's signalling.
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PeerConnection {
    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    /**
     * Only three callbacks, where the library's Observer also declares signalling, gathering and
     * other changes.
     */
    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState newState);

        void onTrack(RtpTransceiver transceiver);
    }

    public static class IceServer {
        public final String url;
        public final String username;
        public final String password;

        IceServer(String url, String username, String password) {
            this.url = url;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final String url;
            private String username = "";
            private String password = "";

            Builder(String url) {
                this.url = url;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(url, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static int count;
    private final int id = ++count;
    private final Observer observer;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private boolean remoteCandidate;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    /**
     * Unlike the library, returns no RtpSender and ignores streamIds. The receiver's track is
     * created at once, with the id "remote-" followed by the local track's id.
     */
    public void addTrack(MediaStreamTrack track, List<String> streamIds) {
        boolean video = track instanceof VideoTrack;
        String remoteId = "remote-" + track.id();
        transceivers.add(new RtpTransceiver(video ? MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO : MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO,
                new RtpReceiver(video ? new VideoTrack(remoteId) : new AudioTrack(remoteId))));
    }

    public List<RtpTransceiver> getTransceivers() {
        return Collections.unmodifiableList(transceivers);
    }

    /**
     * Calls the observer synchronously and ignores the constraints, whereas the library calls it
     * later from its own thread.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describe()));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription with an offer.");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, describe()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (iceConnectionState == IceConnectionState.CLOSED) {
            sdpObserver.onSetFailure("The connection is closed.");
            return;
        }
        boolean first = localDescription == null;
        localDescription = sdp;
        sdpObserver.onSetSuccess();
        if (first) {
            // This single candidate arrives synchronously, right after onSetSuccess, while the
            // library gathers candidates asynchronously.
            observer.onIceCandidate(new IceCandidate("0", 0, "candidate:" + id + " 1 udp 2122260223 127.0.0.1 " + (50000 + id) + " typ host"));
        }
        checkConnected();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        // Only checks that the text starts with "v=0", where the library parses the whole
        // description.
        if (iceConnectionState == IceConnectionState.CLOSED || sdp.description == null || !sdp.description.startsWith("v=0")) {
            sdpObserver.onSetFailure("Failed to parse the session description.");
            return;
        }
        boolean first = remoteDescription == null;
        remoteDescription = sdp;
        sdpObserver.onSetSuccess();
        if (first) {
            for (RtpTransceiver transceiver : transceivers) {
                String kind = transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO ? "m=video" : "m=audio";
                if (sdp.description.contains(kind)) observer.onTrack(transceiver);
            }
        }
        checkConnected();
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null || iceConnectionState == IceConnectionState.CLOSED) return false;
        remoteCandidate = true;
        checkConnected();
        return true;
    }

    public void close() {
        iceConnectionState = IceConnectionState.CLOSED;
    }

    /**
     * Frees nothing here, unlike the library, whose dispose closes the connection and releases its
     * native object.
     */
    public void dispose() {
    }

    private String describe() {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + id + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (int i = 0; i < transceivers.size(); i++) {
            boolean video = transceivers.get(i).getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
            sdp.append(video ? "m=video" : "m=audio").append(" 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:").append(i).append("\r\n");
        }
        return sdp.toString();
    }

    private void checkConnected() {
        if (iceConnectionState == IceConnectionState.NEW && localDescription != null && remoteDescription != null && remoteCandidate) {
            iceConnectionState = IceConnectionState.CHECKING;
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            iceConnectionState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        }
    }
}
