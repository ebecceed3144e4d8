/*
 * Feeds NV21 frames into the RTC engine through its custom video source callbacks. initialize
 * registers this object, and the engine then calls back onInitialize, which keeps the frame
 * consumer, onStart and onStop, which toggle ready, and onDispose, which drops the consumer.
 * sendFrame forwards the back image to that consumer only while ready.
 */
package com.meetme.broadcast.remote

import android.util.Log

import com.meetme.broadcast.BroadcastUtils

import io.agora.rtc.RtcEngine
import io.agora.rtc.mediaio.AgoraDefaultSource
import io.agora.rtc.mediaio.IVideoFrameConsumer
import io.agora.rtc.mediaio.IVideoSource
import io.agora.rtc.mediaio.MediaIO

import java.lang.ref.WeakReference

import javax.microedition.khronos.egl.EGLContext

private const val TAG = "RemoteBytesVideoSource"

/**
 * Sends video frames to Agora as NV21 pixels. The pixels have to be captured separately and
 * handed over as the back image of each frame.
 */
class AgoraRemoteBytesVideoSource(private val engine: RtcEngine)
    : RemoteVideoSource, IVideoSource {

    /**
     * Held weakly so this source does not keep the consumer alive; if it is null or already
     * collected, sendFrame drops frames without error.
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

        if (BroadcastUtils.DEBUG) {
            Log.v(TAG, "initialize()")
        }

        engine.setVideoSource(this)
    }

    /**
     * Disconnect this source from Agora by setting the default source back
     */
    override fun release() {

        if (BroadcastUtils.DEBUG) {
            Log.v(TAG, "release()")
        }

        // A new default source replaces this one rather than just clearing it.
        engine.setVideoSource(AgoraDefaultSource())
    }

    /**
     * Send a frame to Agora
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
        // Frames sent before onStart, or after onStop or onDispose, are dropped.
        if (ready) {
            // A null back image throws IllegalStateException, but only while ready; the pixels are
            // read as NV21 of frameWidth by height.
            check(backImage != null) { "Expected a backImage byte array" }
            consumer?.get()?.consumeByteArrayFrame(
                backImage,
                MediaIO.PixelFormat.NV21.intValue(),
                frameWidth, height, rotation, timestamp
            )
        }
    }

    /**
     * Byte array buffers, matching consumeByteArrayFrame in sendFrame.
     */
    override fun getBufferType(): Int = MediaIO.BufferType.BYTE_ARRAY.intValue()

    override fun getCaptureType(): Int = MediaIO.CaptureType.UNKNOWN.intValue()

    override fun getContentHint(): Int = MediaIO.ContentHint.NONE.intValue()

    override fun onDispose() {

        if (BroadcastUtils.DEBUG) {
            Log.v(TAG, "onDispose()")
        }

        ready = false
        consumer?.clear()
        consumer = null
    }

    override fun onInitialize(consumer: IVideoFrameConsumer?): Boolean {

        if (BroadcastUtils.DEBUG) {
            Log.v(TAG, "onInitialize()")
        }

        // A null consumer leaves nothing to send to, yet success is still reported.
        this.consumer = consumer?.let { WeakReference(it) }
        return true
    }

    override fun onStart(): Boolean {

        if (BroadcastUtils.DEBUG) {
            Log.v(TAG, "onStart()")
        }

        ready = true
        return true
    }

    override fun onStop() {

        if (BroadcastUtils.DEBUG) {
            Log.v(TAG, "onStop()")
        }

        ready = false
    }
}
