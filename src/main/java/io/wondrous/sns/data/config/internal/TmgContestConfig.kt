/*
 * Holds the contest settings, each read from a ConfigContainer on every access through a private
 * experiment in the companion object. Only the typed getters are visible outside the class. It
 * implements no shared config interface, so callers use this class directly.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class TmgContestConfig(private val config: ConfigContainer = EmptyConfigContainer()) {

    companion object {

        private val ENABLED = BooleanExperiment.createExperiment(
            name = "contests.enabled",
            defaultVariant = BooleanVariant.OFF
        )

        /**
         * Created without a default value, so assetsBaseUrl is nullable and may be null when the
         * key is unset.
         */
        private val ASSET_BASE_URL = StringExperiment.createExperiment(name = "contests.assetsBaseUrl")

        private val STREAMER_PLACEMENT_ENABLED = BooleanExperiment.createExperiment(
            name = "contests.streamerPlacementEnabled",
            defaultVariant = BooleanVariant.OFF
        )

        private val VIEWER_PLACEMENT_ENABLED = BooleanExperiment.createExperiment(
            name = "contests.viewerPlacementEnabled",
            defaultVariant = BooleanVariant.OFF
        )

        /**
         * The default of 8_000 milliseconds is eight seconds; it is stored as an integer
         * experiment.
         */
        private val STREAM_SHOW_NEXT_TIME_MS = IntegerExperiment.createExperiment(
            name = "contests.streamShowNextTimeMs",
            defaultValue = 8_000
        )

        private val STREAM_MIN_START_POS = IntegerExperiment.createExperiment(
            name = "contests.streamMinStartPosition",
            defaultValue = 999
        )

    }

    val enabled: Boolean get() = ENABLED.isOn(config)

    val assetsBaseUrl: String? get() = ASSET_BASE_URL.getValue(config)

    val streamerPlacementEnabled: Boolean get() = STREAMER_PLACEMENT_ENABLED.isOn(config)

    val viewerPlacementEnabled: Boolean get() = VIEWER_PLACEMENT_ENABLED.isOn(config)

    /**
     * Widens the Int experiment value to Long without changing it, so 8_000 becomes 8000L.
     */
    val streamShowNextTimeMs: Long get() = STREAM_SHOW_NEXT_TIME_MS.getValue(config).toLong()

    val streamMinStartPosition: Int get() = STREAM_MIN_START_POS.getValue(config)

}
