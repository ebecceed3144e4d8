// Stand-in for WebRTC (org.webrtc, io.github.webrtc-sdk:android), not the real library: its engine is native code that this host lacks.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    /**
     * Declares only the error callback, where the library's handler has several more.
     */
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
