/*
 * Immutable live preview settings: an on switch, two millisecond intervals, and a Wi-Fi-only flag.
 */
package io.wondrous.sns.data.config

data class LivePreviewConfig(
    val enabled: Boolean,
    val timeSinceSeenInMillis: Long,
    val nueIntervalInMillis: Long,
    val onlyShowOnWifi: Boolean
)
