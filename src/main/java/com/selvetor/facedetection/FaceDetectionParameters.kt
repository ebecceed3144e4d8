package com.selvetor.facedetection

import kotlin.ranges.IntRange

/**
 * The parameters used to validate a list of [DetectedFace]
 */
data class FaceDetectionParameters(

    /**
     * The number of faces required to validate the image.
     */
    val requiredFaceCount: IntRange,

    /**
     * The prominence a detected face is required to have.
     */
    val requiredProminence: Float
)
