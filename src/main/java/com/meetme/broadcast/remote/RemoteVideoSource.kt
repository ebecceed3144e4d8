package com.meetme.broadcast.remote

import javax.microedition.khronos.egl.EGLContext

/**
 * Responsible for sending video frames to Agora.
 *
 * Implementations:
 *  - [AgoraRemoteBytesVideoSource] sends NV21 byte arrays through a video source
 *  - [AgoraRemoteTextureVideoSource] sends OES textures through a video source
 *  - [AgoraPushVideoSource] pushes frames as an external video source
 */
interface RemoteVideoSource {

    /**
     * Initializes this source with Agora
     */
    fun initialize()

    /**
     * Releases this source with Agora
     */
    fun release()

    /**
     * Sends a video frame to Agora.
     *
     * If [backImage] is not null and the implementing source requires it (such as
     * [AgoraRemoteBytesVideoSource]), its pixels are sent instead of the texture.
     *
     * @param oesTextureId the texture ID holding the frame
     * @param frameWidth width of the frame
     * @param height height of the frame
     * @param rotation rotation of the frame
     * @param facing the camera the frame comes from
     * @param transformMatrix the texture transform matrix
     * @param eglContext the EGL context the texture belongs to
     * @param timestamp timestamp of the frame
     * @param backImage optional pixels of the frame
     */
    fun sendFrame(
        oesTextureId: Int,
        frameWidth: Int,
        height: Int,
        rotation: Int,
        facing: Int,
        transformMatrix: FloatArray,
        eglContext: EGLContext,
        timestamp: Long,
        backImage: ByteArray? = null
    )
}
