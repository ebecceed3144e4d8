/*
 * Answers three treasure-drop switches by asking the injected config container whether each
 * boolean experiment is on; every call reads the container again, so no answer is cached.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.TreasureDropConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class TmgTreasureDropConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : TreasureDropConfig {

    override fun isEnabled(): Boolean = IS_ENABLED.isOn(config)

    override fun isStartEnabledForStreamer(): Boolean = CAN_START_STREAMER.isOn(config)

    override fun isStartEnabledForViewer(): Boolean = CAN_START_VIEWER.isOn(config)

    companion object {
        // All three experiments are created with OFF as their default variant, so none of them
        // reports on unless the container turns it on.
        val IS_ENABLED = BooleanExperiment.createExperiment("treasuredrop.enabled", BooleanVariant.OFF)

        val CAN_START_STREAMER = BooleanExperiment.createExperiment("treasuredrop.canStart.streamer", BooleanVariant.OFF)

        val CAN_START_VIEWER = BooleanExperiment.createExperiment("treasuredrop.canStart.viewer", BooleanVariant.OFF)
    }
}
