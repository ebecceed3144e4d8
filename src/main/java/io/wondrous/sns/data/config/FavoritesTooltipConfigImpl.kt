package io.wondrous.sns.data.config

import io.wondrous.sns.configurations.FavoritesTooltipConfig

/**
 * Implementation of [FavoritesTooltipConfig] configuring the "Add to favorite" tooltip.
 */
data class FavoritesTooltipConfigImpl(
    val enabled: Boolean,
    /**
     * Chance that the tooltip is shown after a gift.
     */
    val probabilityOfShowingOnGift: Int,
    /**
     * Chance that the tooltip is shown after watching for [watchDuration].
     */
    val probabilityOfShowingOnLongWatch: Int,
    val watchDuration: Int,
    /**
     * Chance that the tooltip is shown after sending likes.
     */
    val probabilityOfShowingOnLikes: Int,
    val numSentLikesForFavoritePrompt: Int,
    val favPromptPerUserRateLimitInterval: Int,
    val favPromptPerUserRateLimit: Int,
    val favPromptPerStreamRateLimitInterval: Int,
    val favPromptPerStreamRateLimit: Int
) : FavoritesTooltipConfig {

    /**
     * This is a function while every other member is a property, because it overrides a function
     * declared by FavoritesTooltipConfig.
     */
    override fun isPromptEnabled() = enabled
    override fun getGiftChanceTrigger(): Int = probabilityOfShowingOnGift
    override fun getWatchingDurationChanceTrigger(): Int = probabilityOfShowingOnLongWatch
    override fun getWatchingDurationLengthTrigger(): Int = watchDuration
    override fun getLikesChanceTrigger(): Int = probabilityOfShowingOnLikes
    override fun getLikesCountTrigger(): Int = numSentLikesForFavoritePrompt
    override fun getMaximumPromptsPerBroadcaster(): Int = favPromptPerUserRateLimit
    override fun getMaximumPromptsInterval(): Int = favPromptPerUserRateLimitInterval
    /**
     * maximumPromptsPerBroadcaster and maximumPromptsInterval read the per-user fields, while
     * maximumPrompts reads favPromptPerStreamRateLimit. The per-stream interval
     * favPromptPerStreamRateLimitInterval is never exposed through the interface, so changing it
     * has no effect here.
     */
    override fun getMaximumPrompts(): Int = favPromptPerStreamRateLimit
}
