package app.core;

/** An ICE candidate as the payload of a "candidate" signal (VideoCallManager.sendIceCandidate, CallSignalHandler). */
public record IceCandidateJson(String sdp, int sdpMLineIndex, String sdpMid) {
}
