/*
 * Shows reward items as tiles: each holder is inflated from the reward tile layout, then binding
 * sets the reward name, the unlocking level's name and the image. The level label always takes its
 * level group's tint; a locked reward also gets that tint on its image and is drawn at half
 * opacity.
 */
package io.wondrous.sns.levels.progress

import android.content.res.ColorStateList
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat

import com.meetme.util.android.recyclerview.RecyclerAdapter

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.util.extensions.inflate

class LevelRewardsAdapter(private val imageLoader: SnsImageLoader) : RecyclerAdapter<UserLevelRewardItem, LevelRewardItemViewHolder>() {

    /**
     * Built on first use and shared by every tile; the shout-out drawable is shown when an image
     * fails to load.
     */
    private val imageOptions by lazy { SnsImageLoader.Options.with().error(R.drawable.sns_ic_shout_out).build() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelRewardItemViewHolder =
            LevelRewardItemViewHolder(parent.inflate(R.layout.sns_level_reward_tile, false))

    override fun onBindViewHolder(holder: LevelRewardItemViewHolder, position: Int) {
        with (getItem(position)) {
            holder.rewardName.text = rewardItem.name
            holder.unlockedByLevelName.text = unlockedBy.name
            imageLoader.loadImage(rewardItem.imageUrl, holder.imageView, imageOptions)
            val levelEmblemColor = ColorStateList.valueOf(unlockedBy.group.tintColor)
            ViewCompat.setBackgroundTintList(holder.unlockedByLevelName, levelEmblemColor)
            // Locked rewards are tinted with the color of the level that unlocks them
            if (isLocked) {
                ImageViewCompat.setImageTintList(holder.imageView, levelEmblemColor)
            } else {
                // Holders are recycled, so unlocked items must clear the tint and restore full
                // alpha, or a tile last bound to a locked reward would stay tinted and faded.
                ImageViewCompat.setImageTintList(holder.imageView, null)
            }
            with (holder.itemView) {
                alpha = if (isLocked) ALPHA_LOCKED else ALPHA_UNLOCKED
            }
        }
    }

    companion object {
        private const val ALPHA_LOCKED = 0.5f
        private const val ALPHA_UNLOCKED = 1.0f
    }
}
