/*
 * Exposes three Snapchat live-sharing settings by reading experiments keyed under
 * "virality.snapchatSharing.live" from the given config container each time a property is read.
 * The experiments live in the companion object, so every instance shares the same definitions and
 * differs only by its container.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.ViralityConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class TmgViralityConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : ViralityConfig {

    override val snapchatSharingLiveEnabled: Boolean
        get() = SNAPCHAT_SHARING_LIVE_ENABLED.isOn(config)

    override val snapchatSharingLiveStickerUrls: List<String>
        get() = SNAPCHAT_SHARING_LIVE_STICKER_IMAGES.getValue(config)

    override val snapchatSharingLiveAutoOverlayMinutes: Int
        get() = SNAPCHAT_SHARING_LIVE_AUTO_OVERLAY_MINUTES.getValue(config)

    companion object {
        // The second arguments, BooleanVariant.OFF here, an empty list and 0 below, are fixed when
        // each experiment is created and are shared by all instances.
        val SNAPCHAT_SHARING_LIVE_ENABLED =
            BooleanExperiment.createExperiment("virality.snapchatSharing.live.enabled", BooleanVariant.OFF)
        val SNAPCHAT_SHARING_LIVE_STICKER_IMAGES =
            StringListExperiment.createExperiment("virality.snapchatSharing.live.stickerImageURLs", emptyList<String>())
        val SNAPCHAT_SHARING_LIVE_AUTO_OVERLAY_MINUTES =
            IntegerExperiment.createExperiment("virality.snapchatSharing.live.autoOverlayMinutes", 0)
    }
}
