/*
 * Read-only face detection settings: a profile photo toggle with prominence and face-count bounds,
 * plus checks keyed by feature string.
 */
package io.wondrous.sns.data.config

interface FaceDetectionConfig {

    val isProfilePhotoDetectionEnabled: Boolean

    val profilePhotoMinProminence: Float

    val profilePhotoMinFaces: Int

    val profilePhotoMaxFaces: Int

    fun isFeatureEnabled(feature: String): Boolean
    fun isFeatureBlocking(feature: String): Boolean
}
