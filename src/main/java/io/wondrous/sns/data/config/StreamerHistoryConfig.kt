/*
 * Streamer history toggle whose guide URL falls back to the companion constant when no URL is
 * passed.
 */
package io.wondrous.sns.data.config

data class StreamerHistoryConfig(
    val enabled: Boolean,
    val diamondEarningGuideUrl: String = DEFAULT_DIAMOND_EARNING_GUIDE_URL,
) {

    companion object {
        const val DEFAULT_DIAMOND_EARNING_GUIDE_URL = "https://youtu.be/TsDu_b34zOI"
    }
}
