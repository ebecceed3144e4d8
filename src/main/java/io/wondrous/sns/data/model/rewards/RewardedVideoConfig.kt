/*
 * Carries one amount and passes RewardType.REWARDEDVIDEO to the base config.
 */
package io.wondrous.sns.data.model.rewards

import io.wondrous.sns.data.model.RewardProviderConfig

data class RewardedVideoConfig(val amount: Int) : RewardProviderConfig(RewardType.REWARDEDVIDEO)
