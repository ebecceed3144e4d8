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
            // Stride and height are filled from the swapped arguments (stride gets height, height
            // gets frameWidth); keep this pairing in step with what callers pass.
            this.stride = height
            this.height = frameWidth
            this.textureID = oesTextureId
            this.transform = transformMatrix
            this.eglContext11 = eglContext
        }
        // Called once per frame. Nothing here checks that initialize() has run first.
        engine.pushExternalVideoFrame(videoFrame)
    }
}
