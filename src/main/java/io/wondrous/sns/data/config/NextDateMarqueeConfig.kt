/*
 * Immutable marquee feed settings where every field has a default except maxDistanceKm, which
 * callers must always pass.
 */
package io.wondrous.sns.data.config

data class NextDateMarqueeConfig(
        val enabled: Boolean = false,
        val minCount: Int = 3,
        val size: Int = 10,
        val displaySize: Int = 110,
        val maxDistanceKm: Int,
        val mergeNearMeToHot: Boolean = false,
        val isBlindDateEnabled: Boolean = false,
        val isStreamerAgeEnabled: Boolean = false,
)
