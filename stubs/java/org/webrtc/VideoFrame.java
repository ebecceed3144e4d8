// Stand-in for WebRTC (org.webrtc, io.github.webrtc-sdk:android), not the real library: its engine is native code that this host lacks.
// No frames are made: the buffers' type only.
package org.webrtc;

public class VideoFrame {
    public interface I420Buffer {
        void release();
    }
}
