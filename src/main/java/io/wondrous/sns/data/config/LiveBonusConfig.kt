/*
 * Immutable holder for the live bonus switch, an optional name and the sparkles animation
 * duration.
 */
package io.wondrous.sns.data.config

data class LiveBonusConfig(
        val enabled: Boolean,
        val name: String?,
        val sparklesAnimationDuration: Int
)
