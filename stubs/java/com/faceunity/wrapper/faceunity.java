// Stand-in for the FaceUnity Nama native wrapper (com.faceunity.wrapper), not the real library.
package com.faceunity.wrapper;

/**
 * Entry points of the face-filter engine. This stand-in has no native engine: setup fails with
 * an error code and text, no face is ever tracked, and no face info is returned.
 */
public final class faceunity {

    /** Error code reported by {@link #fuGetSystemError()}: the engine is not available. */
    private static final int ERROR_ENGINE_UNAVAILABLE = 1;

    private faceunity() {
    }

    /**
     * @return 0, meaning setup failed
     */
    public static int fuSetup(byte[] v3data, byte[] authData) {
        return 0;
    }

    public static int fuGetSystemError() {
        return ERROR_ENGINE_UNAVAILABLE;
    }

    public static String fuGetSystemErrorString(int errorCode) {
        return errorCode == ERROR_ENGINE_UNAVAILABLE
                ? "face-filter engine not available" : "unknown error " + errorCode;
    }

    /**
     * @return the number of faces tracked in the frame: always 0
     */
    public static int fuTrackFace(byte[] image, int flags, int width, int height) {
        return 0;
    }

    /**
     * @return the number of faces being tracked: always 0
     */
    public static int fuIsTracking() {
        return 0;
    }

    /**
     * Leaves the array untouched.
     *
     * @return 0, as there is no face at that index
     */
    public static int fuGetFaceInfo(int faceIndex, String name, float[] result) {
        return 0;
    }
}
