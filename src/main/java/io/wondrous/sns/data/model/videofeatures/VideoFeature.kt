/*
 * Runtime-retained annotation whose companion holds the string identifiers for the background and
 * face mask video features.
 */
package io.wondrous.sns.data.model.videofeatures

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class VideoFeature {
    companion object {
        const val BACKGROUND = "background"
        const val FACEMASK = "facemask"
    }
}
