package com.selvetor.facedetection.sources

import com.selvetor.facedetection.FaceDetectionImage

import io.reactivex.Single
import io.wondrous.sns.SnsImageLoader

/**
 * The face detection source that loads an image data from a url
 */
class FaceDetectionUrlSource(
    private val imageLoader: SnsImageLoader,
    private val url: String
) : FaceDetectionSource {

    /**
     * Defers the blocking fetch until subscription; it blocks whichever thread subscribes, so use
     * a background scheduler.
     */
    override fun load(): Single<FaceDetectionImage> {
        return Single.fromCallable {
            val snsImage = imageLoader.getImageBlocking(url)
            FaceDetectionImage(snsImage)
        }
    }
}
