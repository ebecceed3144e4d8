package com.faceunity

/**
 * Contains the tracking face status (true if tracked, false if not).
 */
class FaceDetectionEvent(val isFaceDetected : Boolean)
