package com.selvetor.facedetection

import android.graphics.RectF

/**
 * Built once at construction, so later changes to the mutable RectF are not reflected here.
 */
data class DetectedFace(
    val boundingBox: RectF
) {
    /**
     * The coordinates of the rectangle around the detected face
     */
    val coordinatesString = "left=${boundingBox.left}, " +
        "right=${boundingBox.right}, " +
        "top=${boundingBox.top}, " +
        "bottom=${boundingBox.bottom}"
}
