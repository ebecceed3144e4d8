/*
 * Exposes the face detection settings for profile photos by reading a fixed set of experiments
 * from one ConfigContainer. Each property getter and each feature check asks its experiment for a
 * value on every access, so nothing is cached and a change in the container's values is seen on
 * the next read. The per-feature checks map a feature name to a pair of experiments: one decides
 * whether detection runs and the other whether it blocks. When constructed without an argument,
 * the class uses EmptyConfigContainer().
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.FaceDetectionConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.FloatExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

internal class TmgFaceDetectionConfig(private val config: ConfigContainer = EmptyConfigContainer()) : FaceDetectionConfig {

    override val isProfilePhotoDetectionEnabled: Boolean
        get() = PROFILE_PHOTO_DETECTION_ENABLED.isOn(config)

    override val profilePhotoMinFaces: Int
        get() = PROFILE_PHOTO_PARAMETER_MIN_FACES.getValue(config)

    override val profilePhotoMaxFaces: Int
        get() = PROFILE_PHOTO_PARAMETER_MAX_FACES.getValue(config)

    override val profilePhotoMinProminence: Float
        get() = PROFILE_PHOTO_PARAMETER_MIN_PROMINENCE.getValue(config)

    /**
     * Picks the ENABLED experiment for the exact, case-sensitive feature name, while "none" needs
     * no experiment and is always enabled. For example, "roadblock" returns
     * ROADBLOCK_PROFILE_PHOTO_DETECTION_ENABLED.isOn(config), but "Roadblock" falls to the else
     * branch and returns false.
     */
    override fun isFeatureEnabled(feature: String) : Boolean
        = when(feature) {
            "existingProfilePhotos" ->
                EXISTING_PROFILE_PHOTO_DETECTION_ENABLED.isOn(config)
            "roadblock" ->
                ROADBLOCK_PROFILE_PHOTO_DETECTION_ENABLED.isOn(config)
            "minPhotoBlocker" ->
                MIN_PHOTO_BLOCKER_PROFILE_PHOTO_DETECTION_ENABLED.isOn(config)
            "postReg" ->
                POST_REG_PROFILE_PHOTO_DETECTION_ENABLED.isOn(config)
            "firstPhoto" ->
                FIRST_PHOTO_PROFILE_PHOTO_DETECTION_ENABLED.isOn(config)
            "none" -> true
            // unknown features are treated as disabled
            else -> false
        }

    /**
     * Mirrors isFeatureEnabled with the BLOCKING experiments, but the fixed answers are reversed:
     * "none" never blocks and an unrecognized name blocks. So for an unrecognized name the pair of
     * checks gives enabled false and blocking true, and a caller combining both has to allow for
     * that. A new feature needs its name added to both when expressions, or the two methods will
     * disagree about it.
     */
    override fun isFeatureBlocking(feature: String): Boolean =
        when(feature) {
            "existingProfilePhotos" ->
                EXISTING_PROFILE_PHOTO_DETECTION_BLOCKING.isOn(config)
            "roadblock" ->
                ROADBLOCK_PROFILE_PHOTO_DETECTION_BLOCKING.isOn(config)
            "minPhotoBlocker" ->
                MIN_PHOTO_BLOCKER_PROFILE_PHOTO_DETECTION_BLOCKING.isOn(config)
            "postReg" ->
                POST_REG_PROFILE_PHOTO_DETECTION_BLOCKING.isOn(config)
            "firstPhoto" ->
                FIRST_PHOTO_PROFILE_PHOTO_DETECTION_BLOCKING.isOn(config)
            "none" -> false
            // unknown features are treated as blocking
            else -> true
        }

    companion object {

        val PROFILE_PHOTO_DETECTION_ENABLED =
            BooleanExperiment.createExperiment(
                "faceDetection.profilePhoto.enabled",
                BooleanVariant.OFF
            )

        val PROFILE_PHOTO_PARAMETER_MIN_FACES =
            IntegerExperiment.createExperiment(
                "faceDetection.profilePhoto.criteria.minFaces",
                1
            )

        /**
         * Paired with Int.MAX_VALUE, while the minimum is paired with 1.
         */
        val PROFILE_PHOTO_PARAMETER_MAX_FACES =
            IntegerExperiment.createExperiment(
                "faceDetection.profilePhoto.criteria.maxFaces",
                Int.MAX_VALUE
            )

        /**
         * The key ends in minArea, while the property that reads it is profilePhotoMinProminence.
         * Search by the key string when tracing where this value comes from. It is paired with
         * 0.15f.
         */
        val PROFILE_PHOTO_PARAMETER_MIN_PROMINENCE =
            FloatExperiment.createExperiment(
                "faceDetection.profilePhoto.criteria.minArea",
                0.15f
            )

        /**
         * Each feature name handled in isFeatureEnabled and isFeatureBlocking has one enabled and
         * one blocking experiment below, and all are paired with BooleanVariant.OFF. Keys follow
         * faceDetection.profilePhoto.<feature>.enabled or .blocking, except that the name
         * existingProfilePhotos uses the key segment existingPhoto.
         */
        val EXISTING_PROFILE_PHOTO_DETECTION_ENABLED =
            BooleanExperiment.createExperiment(
                "faceDetection.profilePhoto.existingPhoto.enabled",
                BooleanVariant.OFF
            )

        val EXISTING_PROFILE_PHOTO_DETECTION_BLOCKING =
            BooleanExperiment.createExperiment(
                "faceDetection.profilePhoto.existingPhoto.blocking",
                BooleanVariant.OFF
            )

        val ROADBLOCK_PROFILE_PHOTO_DETECTION_ENABLED =
            BooleanExperiment.createExperiment(
                "faceDetection.profilePhoto.roadblock.enabled",
                BooleanVariant.OFF
            )

        val ROADBLOCK_PROFILE_PHOTO_DETECTION_BLOCKING =
            BooleanExperiment.createExperiment(
                "faceDetection.profilePhoto.roadblock.blocking",
                BooleanVariant.OFF
            )

        val POST_REG_PROFILE_PHOTO_DETECTION_ENABLED =
            BooleanExperiment.createExperiment(
                "faceDetection.profilePhoto.postReg.enabled",
                BooleanVariant.OFF
            )

        val POST_REG_PROFILE_PHOTO_DETECTION_BLOCKING =
            BooleanExperiment.createExperiment(
                "faceDetection.profilePhoto.postReg.blocking",
                BooleanVariant.OFF
            )

        val MIN_PHOTO_BLOCKER_PROFILE_PHOTO_DETECTION_ENABLED =
            BooleanExperiment.createExperiment(
                "faceDetection.profilePhoto.minPhotoBlocker.enabled",
                BooleanVariant.OFF
            )

        val MIN_PHOTO_BLOCKER_PROFILE_PHOTO_DETECTION_BLOCKING =
            BooleanExperiment.createExperiment(
                "faceDetection.profilePhoto.minPhotoBlocker.blocking",
                BooleanVariant.OFF
            )

        val FIRST_PHOTO_PROFILE_PHOTO_DETECTION_ENABLED =
            BooleanExperiment.createExperiment(
                "faceDetection.profilePhoto.firstPhoto.enabled",
                BooleanVariant.OFF
            )

        val FIRST_PHOTO_PROFILE_PHOTO_DETECTION_BLOCKING =
            BooleanExperiment.createExperiment(
                "faceDetection.profilePhoto.firstPhoto.blocking",
                BooleanVariant.OFF
            )
    }
}
