// Stand-in for WebRTC (org.webrtc, io.github.webrtc-sdk:android), not the real library: its engine is native code that this host lacks.
// No EGL: contexts are plain handles.
package org.webrtc;

public interface EglBase {
    interface Context {
        long getNativeEglContext();
    }

    interface EglConnection {
        void release();
    }

    static EglBase create() {
        return new EglBase() {
            final Context context = () -> 0L;

            @Override
            public Context getEglBaseContext() {
                return context;
            }

            // Frees nothing here, unlike the library, whose release destroys the EGL context.
            @Override
            public void release() {
            }
        };
    }

    Context getEglBaseContext();

    void release();
}
