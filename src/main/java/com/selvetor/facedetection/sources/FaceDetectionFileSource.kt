/*
 * Decodes an image file's path into a FaceDetectionImage, lazily, once the returned Single is
 * subscribed to.
 */
package com.selvetor.facedetection.sources

import android.graphics.BitmapFactory

import com.selvetor.facedetection.FaceDetectionImage

import io.reactivex.Single

import java.io.File

/**
 * The face detection source from a [File]
 */
class FaceDetectionFileSource(private val file: File) : FaceDetectionSource {

    override fun load(): Single<FaceDetectionImage> {
        return Single.fromCallable {
            // Decoding runs on the subscriber's thread, since fromCallable sets no scheduler.
            val bitmap = BitmapFactory.decodeFile(file.path)
            FaceDetectionImage(bitmap)
        }
    }
}
