package com.selvetor.facedetection.sources

import android.graphics.Bitmap

import com.selvetor.facedetection.FaceDetectionImage

import io.reactivex.Single

/**
 * The face detection source from a [Bitmap]
 */
class FaceDetectionBitmapSource(private val image: Bitmap) : FaceDetectionSource {

    /**
     * Emits the same Bitmap passed in; subscribing does no work, so the subscribing scheduler
     * makes no difference.
     */
    override fun load(): Single<FaceDetectionImage> {
        // Bitmap is already in memory, so this is not using a background thread
        return Single.just(FaceDetectionImage(image))
    }
}
