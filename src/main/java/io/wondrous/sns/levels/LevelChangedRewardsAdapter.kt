/*
 * Shows unlocked level rewards as image tiles in a RecyclerView, diffing submitted lists through
 * RewardItemCallback. Each bind hands only the item's imageUrl and the tile's image view to
 * SnsImageLoader, so nothing else about the reward is displayed.
 */
package io.wondrous.sns.levels

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.levels.LevelRewardItem
import io.wondrous.sns.util.extensions.inflate

class LevelChangedRewardsAdapter(private val imageLoader: SnsImageLoader) : ListAdapter<LevelRewardItem, LevelChangedViewHolder>(
    RewardItemCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelChangedViewHolder =
        LevelChangedViewHolder(parent.inflate(R.layout.sns_level_changed_unlocked_reward_tile, false))

    override fun onBindViewHolder(holder: LevelChangedViewHolder, position: Int) {
        imageLoader.loadImage(getItem(position).imageUrl, holder.imageView)
    }
}
