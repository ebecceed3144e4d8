// Stand-in for the FaceUnity GL helpers (com.faceunity.gles), not the real library.
package com.faceunity.gles.core;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * Plain OpenGL ES 2.0 helpers. Each call must run on a thread with a current GL context.
 */
public final class GlUtil {

    /** The 4x4 identity matrix. Never modify it; {@link #changeMVPMatrix} returns a copy. */
    public static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    private GlUtil() {
    }

    /**
     * Creates a texture for the target (GL_TEXTURE_2D or GL_TEXTURE_EXTERNAL_OES) with linear
     * filtering and edge clamping.
     *
     * @return the texture id
     */
    public static int createTextureObject(int textureTarget) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int id = textures[0];
        GLES20.glBindTexture(textureTarget, id);
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(textureTarget, 0);
        return id;
    }

    /**
     * Returns a copy of mvpMatrix scaled so that a texture of the given size fills the view
     * without distortion, cropping what overflows on the longer side (centre crop). With any
     * size 0 the copy is returned unscaled.
     */
    public static float[] changeMVPMatrix(float[] mvpMatrix, int viewWidth, int viewHeight,
            int textureWidth, int textureHeight) {
        float[] result = mvpMatrix.clone();
        if (viewWidth <= 0 || viewHeight <= 0 || textureWidth <= 0 || textureHeight <= 0) {
            return result;
        }
        float viewRatio = (float) viewWidth / viewHeight;
        float textureRatio = (float) textureWidth / textureHeight;
        if (textureRatio > viewRatio) {
            Matrix.scaleM(result, 0, textureRatio / viewRatio, 1f, 1f);
        } else {
            Matrix.scaleM(result, 0, 1f, viewRatio / textureRatio, 1f);
        }
        return result;
    }
}
