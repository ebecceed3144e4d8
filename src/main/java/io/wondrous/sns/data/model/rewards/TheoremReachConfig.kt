/*
 * Holds the app key and ad unit ID for TheoremReach rewards, tagged RewardType.THEOREMREACH
 * through the superclass constructor.
 */
package io.wondrous.sns.data.model.rewards

import io.wondrous.sns.data.model.RewardProviderConfig

data class TheoremReachConfig(
        val appKey: String,
        val adUnitId: String
) : RewardProviderConfig(RewardType.THEOREMREACH)
