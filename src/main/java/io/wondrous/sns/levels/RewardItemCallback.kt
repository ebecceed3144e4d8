/*
 * One stateless object serves every adapter. Rewards that share a name count as one item, so a
 * changed field rebinds that row rather than replacing it.
 */
package io.wondrous.sns.levels

import androidx.recyclerview.widget.DiffUtil
import io.wondrous.sns.data.model.levels.LevelRewardItem

/**
 * A reward is the same item when its name matches; its contents when all fields match.
 */
object RewardItemCallback : DiffUtil.ItemCallback<LevelRewardItem>() {

    override fun areItemsTheSame(oldItem: LevelRewardItem, newItem: LevelRewardItem): Boolean =
        oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: LevelRewardItem, newItem: LevelRewardItem): Boolean =
        oldItem == newItem
}
