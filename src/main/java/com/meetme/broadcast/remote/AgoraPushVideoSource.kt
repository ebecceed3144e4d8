package com.meetme.broadcast.remote

import io.agora.rtc.RtcEngine
import io.agora.rtc.video.AgoraVideoFrame

import javax.microedition.khronos.egl.EGLContext

/**
 * Pushes video frames to Agora as an external video source, one frame at a time through
 * [RtcEngine.pushExternalVideoFrame].
 */
class AgoraPushVideoSource(private val engine: RtcEngine) : RemoteVideoSource {

    /**
     * The same frame object is reused for every pushed frame, so fields set in sendFrame carry
     * over between frames.
     */
    private val videoFrame by lazy {
        AgoraVideoFrame().apply {
            // Texture frame format
            format = 11
            syncMode = true
        }
    }

    override fun initialize() {
        engine.setExternalVideoSource(true, true, true)
    }

    override fun release() {
        engine.setExternalVideoSource(false, false, false)
    }

    override fun sendFrame(
        oesTextureId: Int,
        frameWidth: Int,
        height: Int,
        rotation: Int,
        facing: Int,
        transformMatrix: FloatArray,
        eglContext: EGLContext,
        timestamp: Long,
        backImage: ByteArray?
    ) {

        videoFrame.apply {
            this.timeStamp = timestamp
            // A texture frame's stride is its width.
            this.stride = frameWidth
            this.height = height
            this.textureID = oesTextureId
            this.transform = transformMatrix
            this.eglContext11 = eglContext
        }
        // Called once per frame. Nothing here checks that initialize() has run first.
        engine.pushExternalVideoFrame(videoFrame)
    }
}
