/*
 * Holds direct references to the avatar, name and badge views of one opponent row. They are looked
 * up by id once, when the holder is built, so binding can set them without searching again.
 */
package io.wondrous.sns.battles.start.opponents

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.core.R

class BattleOpponentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val avatar: ImageView = view.findViewById(R.id.sns_battles_opponent_avatar)
    val name: TextView = view.findViewById(R.id.sns_battles_opponent_name)
    val favoriteBadge: ImageView = view.findViewById(R.id.sns_battles_opponent_favorite_badge)
}
