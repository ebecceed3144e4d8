/*
 * Immutable nearby marquee settings, where displaySize defaults to 110 and showBattles and
 * streamerAgeEnabled default to false.
 */
package io.wondrous.sns.data.config

data class NearbyMarqueeConfig(
    val enabled: Boolean,
    val size: Int,
    val minCount: Int,
    val maxDistanceKm: Int,
    val displaySize: Int = 110,
    val nextDateDecorationEnabled: Boolean,
    val blindDateEnabled: Boolean,
    val showBattles: Boolean = false,
    val streamerAgeEnabled: Boolean = false
)
