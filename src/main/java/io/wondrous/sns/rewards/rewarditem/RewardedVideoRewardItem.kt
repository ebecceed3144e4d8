/*
 * Reward menu entry for the REWARDEDVIDEO type with the video icon and description. It keeps the
 * base payoutText, which starts empty.
 */
package io.wondrous.sns.rewards.rewarditem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.rewards.RewardType

class RewardedVideoRewardItem() : RewardItem() {

    override fun type() = RewardType.REWARDEDVIDEO
    @DrawableRes override fun configIcon() = R.drawable.ic_bc_earn_video
    @StringRes override fun descriptionText() = R.string.sns_reward_menu_video

}
