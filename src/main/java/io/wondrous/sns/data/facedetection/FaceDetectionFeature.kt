/*
 * Defines the allowed face detection feature names as string constants, and an annotation that
 * limits annotated strings to those six values for lint checks.
 */
package io.wondrous.sns.data.facedetection

import androidx.annotation.StringDef

/**
 * SOURCE retention keeps this annotation only for source tools, so it is not kept in compiled
 * classes.
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(FaceDetectionFeature.FIRST_PHOTO, FaceDetectionFeature.EXISTING_PROFILE_PHOTOS,
        FaceDetectionFeature.NONE, FaceDetectionFeature.MIN_PHOTO_BLOCKER, FaceDetectionFeature.POST_REGISTRATION,
        FaceDetectionFeature.ROADBLOCK)
annotation class FaceDetectionFeature {
    companion object {
        const val FIRST_PHOTO = "firstPhoto"
        const val EXISTING_PROFILE_PHOTOS = "existingProfilePhotos"
        const val NONE = "none"
        const val MIN_PHOTO_BLOCKER = "minPhotoBlocker"
        const val POST_REGISTRATION = "postReg"
        const val ROADBLOCK = "roadblock"
    }
}
