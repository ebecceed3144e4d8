package com.meetme.broadcast.remote

import android.hardware.Camera

import io.agora.rtc.RtcEngine
import io.agora.rtc.gl.RendererCommon
import io.agora.rtc.mediaio.AgoraDefaultSource
import io.agora.rtc.mediaio.IVideoFrameConsumer
import io.agora.rtc.mediaio.IVideoSource
import io.agora.rtc.mediaio.MediaIO

import java.lang.ref.WeakReference

import javax.microedition.khronos.egl.EGLContext

/**
 * Implementation that works if you want to send video to Agora as a texture
 * ([io.agora.rtc.mediaio.MediaIO.BufferType.TEXTURE]).
 */
class AgoraRemoteTextureVideoSource(private val engine: RtcEngine)
    : RemoteVideoSource, IVideoSource {

    /**
     * Held weakly so this source does not keep Agora's consumer alive after Agora drops it.
     */
    private var consumer: WeakReference<IVideoFrameConsumer>? = null

    /**
     * True once Agora starts this source
     */
    private var ready = false

    /**
     * Connect this source to Agora initially
     */
    override fun initialize() {
        // Agora calls onInitialize and onStart afterwards; frames sent before onStart are dropped.
        engine.setVideoSource(this)
    }

    /**
     * Disconnect this source from Agora by setting the default source back
     */
    override fun release() {
        engine.setVideoSource(AgoraDefaultSource())
    }

    /**
     * Send video frame to Agora
     */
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
        // Frames outside the onStart..onStop window are silently dropped.
        if (ready) {
            // Flip if front facing camera
            val matrix = if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                // A horizontal flip is applied on top of the texture transform, so the front
                // camera image is mirrored before sending.
                RendererCommon.multiplyMatrices(
                    transformMatrix, RendererCommon.horizontalFlipMatrix())
            else transformMatrix

            // Does nothing if the consumer is null or has been collected.
            consumer?.get()?.consumeTextureFrame(
                oesTextureId, MediaIO.PixelFormat.TEXTURE_OES.intValue(),
                frameWidth, height, rotation, timestamp, matrix
            )
        }
    }

    override fun getBufferType(): Int = MediaIO.BufferType.TEXTURE.intValue()

    override fun getCaptureType(): Int = MediaIO.CaptureType.UNKNOWN.intValue()

    override fun getContentHint(): Int = MediaIO.ContentHint.NONE.intValue()

    override fun onDispose() {
        // Clearing ready first stops sendFrame from using a consumer that is being torn down.
        ready = false
        consumer?.clear()
        consumer = null
    }

    override fun onInitialize(consumer: IVideoFrameConsumer?): Boolean {
        this.consumer = consumer?.let { WeakReference(it) }
        return true
    }

    override fun onStart(): Boolean {
        ready = true
        return true
    }

    override fun onStop() {
        ready = false
    }
}
