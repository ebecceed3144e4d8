/*
 * Open base configuration that records which RewardType a provider uses.
 */
package io.wondrous.sns.data.model

import io.wondrous.sns.data.model.rewards.RewardType

open class RewardProviderConfig(
    val type: RewardType
)
