/*
 * Maps the levels feature's experiments, grouped by streamer and viewer, onto LevelsConfig
 * properties. Each getter forwards to one experiment on config with no combining or conversion,
 * and reads the container again on every access. The constructor defaults config to an
 * EmptyConfigContainer, so an instance can be built without a backing container.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.LevelsConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant
import io.wondrous.sns.data.model.levels.LevelGiftPillCategory

class TmgLevelsConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : LevelsConfig {

    override val assetBaseUrl get() = ASSET_BASE_URL.getValue(config)

    /**
     * This master flag is not ANDed into the streamer placement getters below; each placement flag
     * is returned exactly as read.
     */
    override val enabledForStreamer get() = IS_ENABLED_FOR_STREAMER.isOn(config)

    override val streamerProfileBadgeEnabled get() = STREAMER_PROFILE_PLACEMENT_ENABLED.isOn(config)

    override val streamerBroadcastEndEnabled get() = STREAMER_BROADCAST_END_ENABLED.isOn(config)

    override val enabledOverflowStreamerMenuButton get() = IS_ENABLED_OVERFLOW_STREAMER_MENU_BUTTON.isOn(config)

    override val enabledLevelProgressViewInGiftMenu get() = IS_LEVEL_PROGRESS_IN_GIFT_ENABLED.isOn(config)

    /**
     * Like the streamer flag, this is independent of the viewer chat, badge, menu and granted-XP
     * getters, none of which checks it.
     */
    override val enabledForViewer get() = IS_ENABLED_FOR_VIEWER.isOn(config)

    override val viewerProfileBadgeEnabled get() = VIEWER_PROFILE_PLACEMENT_ENABLED.isOn(config)

    override val enabledForViewerChat get() = IS_ENABLED_FOR_VIEWER_CHAT.isOn(config)

    override val enabledGiftLevelBadgeForViewer get() = IS_ENABLED_FOR_GIFT_BADGE.isOn(config)

    /**
     * Yields a list of category strings rather than a flag; its experiment is created with a
     * one-element list holding LevelGiftPillCategory.DEFAULT.category.
     */
    override val giftPillGradientCategory get() = GRADIENT_PILL_CATEGORY_ENABLED.getValue(config)

    override val enabledOverflowMenuButton get() = IS_ENABLED_OVERFLOW_MENU_BUTTON.isOn(config)

    override val enabledViewerGrantedXp get() = IS_GRANTED_XP_ENABLED.isOn(config)

    override val grantedXpBgUrl get() = GRANTED_XP_BG_URL.getValue(config)

    /**
     * The definitions sit in the companion and are public, so every instance shares them and other
     * code can refer to the same keys.
     */
    companion object {
        // Created with only a key, unlike most others that also pass a second value;
        // GRANTED_XP_BG_URL is built the same way.
        val ASSET_BASE_URL = StringExperiment.createExperiment("levels.assetsBaseUrl")

        // Streamer
        val IS_ENABLED_FOR_STREAMER =
            BooleanExperiment.createExperiment("levels.streamer.enabled", BooleanVariant.OFF)
        val STREAMER_PROFILE_PLACEMENT_ENABLED =
            BooleanExperiment.createExperiment("levels.streamer.profilePlacementEnabled", BooleanVariant.OFF)
        val STREAMER_BROADCAST_END_ENABLED =
            BooleanExperiment.createExperiment("levels.streamer.endBroadcastPlacementEnabled", BooleanVariant.OFF)
        val IS_ENABLED_OVERFLOW_STREAMER_MENU_BUTTON =
            BooleanExperiment.createExperiment("levels.streamer.overflowMenuButtonEnabled", BooleanVariant.OFF)

        // Viewer
        val IS_ENABLED_FOR_VIEWER =
            BooleanExperiment.createExperiment("levels.viewer.enabled", BooleanVariant.OFF)
        val IS_ENABLED_FOR_VIEWER_CHAT =
            BooleanExperiment.createExperiment("levels.viewer.chat.enabled", BooleanVariant.OFF)
        val IS_ENABLED_FOR_GIFT_BADGE =
            BooleanExperiment.createExperiment("levels.viewer.giftPill.enabled", BooleanVariant.OFF)
        // The second argument is a List<String>, matching the list that giftPillGradientCategory
        // returns.
        val GRADIENT_PILL_CATEGORY_ENABLED =
            StringListExperiment.createExperiment(
                "levels.viewer.giftPill.useGradientPill",
                listOf(LevelGiftPillCategory.DEFAULT.category)
            )
        val VIEWER_PROFILE_PLACEMENT_ENABLED =
            BooleanExperiment.createExperiment("levels.viewer.profilePlacementEnabled", BooleanVariant.OFF)
        val IS_ENABLED_OVERFLOW_MENU_BUTTON =
            BooleanExperiment.createExperiment("levels.viewer.overflowMenuButtonEnabled", BooleanVariant.OFF)
        val IS_LEVEL_PROGRESS_IN_GIFT_ENABLED =
            BooleanExperiment.createExperiment("levels.viewer.giftMenuProgressEnabled", BooleanVariant.OFF)
        val IS_GRANTED_XP_ENABLED =
            BooleanExperiment.createExperiment("levels.viewer.grantedXp.enabled", BooleanVariant.OFF)
        val GRANTED_XP_BG_URL =
            StringExperiment.createExperiment("levels.viewer.grantedXp.backgroundUrl")
    }
}
