package com.selvetor.facedetection

import android.graphics.Bitmap

/**
 * The image data to process for detecting face, stored as a [Bitmap]
 */
data class FaceDetectionImage(val bitmap: Bitmap)
