/*
 * Holds an app key and ad unit id, passing RewardType.FYBER to the base config.
 */
package io.wondrous.sns.data.model.rewards

import io.wondrous.sns.data.model.RewardProviderConfig

data class FyberConfig(val appKey: String, val adUnitId: String) : RewardProviderConfig(RewardType.FYBER)
