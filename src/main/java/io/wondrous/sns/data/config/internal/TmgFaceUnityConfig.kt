/*
 * Reads FaceUnity settings from a ConfigContainer through experiments held in the companion
 * object, with one experiment per property. Every getter queries its experiment again on each
 * access, so the class stores no values of its own.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.FaceUnityConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

internal class TmgFaceUnityConfig(private val config: ConfigContainer = EmptyConfigContainer()) : FaceUnityConfig {

    override val gesturesVersion: Int get() = GESTURE_VERSION.getValue(config)

    override val enabled: Boolean get() = IS_ENABLED.isOn(config)

    override val bundlesLocalStorageLifeTimeInDays: Int get() = BUNDLES_LOCAL_STORAGE_LIFE_TIME_IN_DAYS.getValue(config)

    override val blacklistedDevices: List<String> get() = BLACKLIST.getValue(config)

    /**
     * The property is named trackedFeatures, but the key it reads is faceUnity.trackingFeatures.
     */
    override val trackedFeatures: List<String> get() = TRACKED_FEATURES.getValue(config)

    companion object {

        val IS_ENABLED =
            BooleanExperiment.createExperiment(
                "faceUnity.enabled",
                BooleanVariant.OFF
            )

        // Paired with 21, and the key states days as the unit.
        val BUNDLES_LOCAL_STORAGE_LIFE_TIME_IN_DAYS =
            IntegerExperiment.createExperiment(
                "faceUnity.bundlesLocalStorageLifeTimeInDays",
                21
            )

        val GESTURE_VERSION = IntegerExperiment.createExperiment("faceUnity.gesturesVersion", 1)

        // Paired with an empty list.
        val BLACKLIST = StringListExperiment.createExperiment("faceUnity.blacklist", emptyList())

        // Paired with the two-entry list "background", "facemask".
        val TRACKED_FEATURES = StringListExperiment.createExperiment("faceUnity.trackingFeatures", listOf("background", "facemask"))
    }
}
