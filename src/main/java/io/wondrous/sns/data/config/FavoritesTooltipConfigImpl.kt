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
    override val giftChanceTrigger: Int get() = probabilityOfShowingOnGift
    override val watchingDurationChanceTrigger: Int get() = probabilityOfShowingOnLongWatch
    override val watchingDurationLengthTrigger: Int get() = watchDuration
    override val likesChanceTrigger: Int get() = probabilityOfShowingOnLikes
    override val likesCountTrigger: Int get() = numSentLikesForFavoritePrompt
    override val maximumPromptsPerBroadcaster: Int get() = favPromptPerUserRateLimit
    override val maximumPromptsInterval: Int get() = favPromptPerUserRateLimitInterval
    /**
     * maximumPromptsPerBroadcaster and maximumPromptsInterval read the per-user fields, while
     * maximumPrompts reads favPromptPerStreamRateLimit. The per-stream interval
     * favPromptPerStreamRateLimitInterval is never exposed through the interface, so changing it
     * has no effect here.
     */
    override val maximumPrompts: Int get() = favPromptPerStreamRateLimit
}
