package com.faceunity

/**
 * Listener that is notified when face tracking state changes.
 */
interface FaceDetectionListener {
    /**
     * Called whenever face tracking status changes.
     *
     * @param isFaceDetected pass true if face was successfully detected, otherwise false.
     */
    fun onFaceDetectionPerformed(isFaceDetected : Boolean)
}
