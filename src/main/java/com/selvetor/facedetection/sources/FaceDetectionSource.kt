package com.selvetor.facedetection.sources

import com.selvetor.facedetection.FaceDetectionImage

import io.reactivex.Single

/**
 * Loading is deferred to the returned Single; callers choose its scheduler.
 */
interface FaceDetectionSource {
    /**
     * Load the image as a [FaceDetectionImage]
     */
    fun load(): Single<FaceDetectionImage>
}
