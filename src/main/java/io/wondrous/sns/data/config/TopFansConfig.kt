/*
 * Two required flags that toggle the top-fan features in streams and profiles.
 */
package io.wondrous.sns.data.config

data class TopFansConfig(
    val isTopFansInStreamEnabled: Boolean,
    val isTopFanSectionInStreamerProfileEnabled: Boolean
)
