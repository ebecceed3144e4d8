// Stand-in for WebRTC (org.webrtc, io.github.webrtc-sdk:android), not the real library: its engine is native code that this host lacks.
// The view that shows a video track: it keeps its state and draws nothing.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private EglBase.Context eglContext;
    private boolean mirror;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores rendererEvents, so onFirstFrameRendered never fires.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        if (eglContext != null) throw new IllegalStateException("Already initialized");
        eglContext = sharedContext;
    }

    public void release() {
        eglContext = null;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void onFrame(VideoFrame frame) {
    }
}
