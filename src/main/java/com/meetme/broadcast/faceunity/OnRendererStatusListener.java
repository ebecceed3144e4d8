/*
 * Callbacks a renderer makes: surface creation, resize and destruction, a camera switch with its
 * orientation, and one onDrawFrame per frame that carries the frame bytes, texture, size,
 * transform matrix, EGL context and timestamp and answers with a texture id.
 */
package com.meetme.broadcast.faceunity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * Receives the life cycle and the camera frames of an {@link EffectSurfaceView}, on its GL thread.
 */
public interface OnRendererStatusListener {

    void onSurfaceCreated(GL10 gl, EGLConfig config);

    void onSurfaceChanged(GL10 gl, int width, int height);

    /**
     * @return the id of the texture to draw, greater than 0
     */
    int onDrawFrame(byte[] data, int texture, int width, int height, float[] matrix,
            EGLContext context, long timestamp);

    void onSurfaceDestroy();

    void onCameraChange(int currentCameraType, int orientation);
}
