/*
 * Reward menu entry for the THEOREMREACH type. It shows a payout range of "5-200" instead of the
 * empty default, the game icon and the surveys description.
 */
package io.wondrous.sns.rewards.rewarditem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.rewards.RewardType

class TheoremReachRewardItem(): RewardItem() {

    override var payoutText: String = "5-200"
    override fun type() = RewardType.THEOREMREACH
    @DrawableRes override fun configIcon() = R.drawable.ic_bc_earn_game
    @StringRes override fun descriptionText() = R.string.sns_reward_menu_surveys

}
