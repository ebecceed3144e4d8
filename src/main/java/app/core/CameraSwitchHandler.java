/*
 * Receives the outcome of a camera switch from WebRTC's capturer and updates the local preview to
 * match.
 */
package app.core;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.SurfaceViewRenderer;

import android.util.Log;

/** The switch-camera button's result: the local picture is mirrored while the front camera shows. */
public final class CameraSwitchHandler implements CameraVideoCapturer.CameraSwitchHandler {
    public final PeerConnectionManager media;

    public CameraSwitchHandler(PeerConnectionManager media) {
        this.media = media;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        SurfaceViewRenderer localRenderer = media.localRenderer;
        // Before the local renderer exists the mirror setting is skipped.
        if (localRenderer != null) {
            localRenderer.setMirror(isFrontCamera);
        }
    }

    @Override
    public void onCameraSwitchError(String errorDescription) {
        // A failed switch is only logged under the VideoCall tag; the picture and mirroring stay
        // as they were.
        Log.w("VideoCall", "switchCamera: " + errorDescription);
    }
}
