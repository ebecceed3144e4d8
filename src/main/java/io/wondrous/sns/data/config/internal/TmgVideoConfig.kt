/*
 * Reads audio, join-timing and preemptive-join settings from the injected config container on each
 * property access, wrapping the string, integer and boolean experiments defined in the companion.
 * The string getters insist on a non-null value, while the integer and boolean getters return
 * whatever the experiment yields.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.VideoConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class TmgVideoConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : VideoConfig {

    /**
     * requireNotNull throws IllegalArgumentException if the profile resolves to null; both string
     * experiments are created with "default" as their default.
     */
    override val audioProfile: String get() = requireNotNull(AUDIO_PROFILE.getValue(config))

    override val audioScenario: String get() = requireNotNull(AUDIO_SCENARIO.getValue(config))

    override val joinPresentationDelayMillis: Int get() = JOIN_PRESENTATION_DELAY.getValue(config)

    override val isSwitchChannelEnabled: Boolean get() = SWITCH_CHANNEL_ENABLED.isOn(config)

    override val isPreemptiveJoinEnabled: Boolean get() = PREEMPTIVE_JOIN_ENABLED.isOn(config)

    override val isPreemptiveVideoEnabled: Boolean get() = PREEMPTIVE_VIDEO_ENABLED.isOn(config)

    companion object {
        val AUDIO_PROFILE = StringExperiment.createExperiment("video.audioProfile", "default")

        val AUDIO_SCENARIO = StringExperiment.createExperiment("video.audioScenario", "default")

        // A default of 0 ms means no added delay unless the container sets one.
        val JOIN_PRESENTATION_DELAY = IntegerExperiment.createExperiment("video.presentationDelayMS", 0)

        val SWITCH_CHANNEL_ENABLED = BooleanExperiment.createExperiment("video.switchChannel.enabled", BooleanVariant.OFF)

        val PREEMPTIVE_JOIN_ENABLED = BooleanExperiment.createExperiment("video.preemptJoin.enabled", BooleanVariant.OFF)

        // Unlike the switch-channel and preemptive-join flags, preemptive video frames default to
        // ON.
        val PREEMPTIVE_VIDEO_ENABLED = BooleanExperiment.createExperiment("video.preemptVideoFrames.enabled", BooleanVariant.ON)
    }
}
