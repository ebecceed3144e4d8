package com.selvetor.facedetection

import com.selvetor.facedetection.sources.FaceDetectionSource

import io.reactivex.Single

/**
 * Implementations load the image from the source, then return faces checked against the required
 * count and prominence.
 */
abstract class FaceProcessor {

    /**
     * @param source The data input source that will be used to load the image to detect the faces
     * within it
     */
    abstract fun detectFaces(source: FaceDetectionSource, params: FaceDetectionParameters): Single<List<DetectedFace>>
}
