/*
 * Reward menu entry for the FYBER type. It shows a fixed payout label of "10+" in place of the
 * base class's empty text, the survey icon and the more-deals description.
 */
package io.wondrous.sns.rewards.rewarditem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.rewards.RewardType

class FyberRewardItem : RewardItem() {

    override var payoutText: String = "10+"
    override fun type() = RewardType.FYBER
    @DrawableRes override fun configIcon() = R.drawable.ic_bc_earn_survey
    @StringRes override fun descriptionText() = R.string.sns_reward_menu_more_deals

}
