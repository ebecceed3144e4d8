package io.wondrous.sns.data.config

/**
 * Default values let callers build a config with only the fields they need to override.
 */
data class NextDateLiveFeedConfig(
    val mergeNearMeToHot: Boolean = false,
    val minCount: Int = 3,
    val size: Int = 10,
    /**
     * If set to [true], the distance between the current user and the streamer is displayed in feed items.
     */
    val showDistanceBadge: Boolean = false,
    /**
     * Maximum distance between current "user" and streamer.
     */
    val maxDistance: Int = 50,
)
