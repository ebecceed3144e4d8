/*
 * Holds the image, reward name and unlocking-level label views of one reward tile, found once so
 * each bind reuses them.
 */
package io.wondrous.sns.levels.progress

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.core.R

class LevelRewardItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.sns_reward_image)
    val rewardName: TextView = view.findViewById(R.id.sns_reward_name)
    val unlockedByLevelName: TextView = view.findViewById(R.id.sns_reward_level)
}
