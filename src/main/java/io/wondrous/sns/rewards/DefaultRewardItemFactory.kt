/*
 * Maps each reward type to a menu item built on every call, so no item instance is reused.
 */
package io.wondrous.sns.rewards

import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.rewards.rewarditem.FyberRewardItem
import io.wondrous.sns.rewards.rewarditem.RewardItem
import io.wondrous.sns.rewards.rewarditem.RewardedVideoRewardItem
import io.wondrous.sns.rewards.rewarditem.TheoremReachRewardItem
import javax.inject.Inject

/**
 * One menu item class per reward type.
 */
class DefaultRewardItemFactory @Inject constructor() : RewardItem.Factory {

    /**
     * The when has no else, so a new RewardType fails to compile until it is mapped here.
     */
    override fun create(type: RewardType): RewardItem = when (type) {
        RewardType.REWARDEDVIDEO -> RewardedVideoRewardItem()
        RewardType.FYBER -> FyberRewardItem()
        RewardType.THEOREMREACH -> TheoremReachRewardItem()
    }
}
