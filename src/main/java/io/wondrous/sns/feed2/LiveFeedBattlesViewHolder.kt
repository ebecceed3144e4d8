/*
 * Binds one battle to a feed card that shows the two battling streamers side by side under the
 * battle's tag. Each bind writes every field on both sides, explicitly hiding badges and falling
 * back to a default avatar, so a recycled card never keeps values from the battle it showed
 * before.
 */
package io.wondrous.sns.feed2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.ui.views.SnsLiveFeedItemView

class LiveFeedBattlesViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
    private val leftBattlerView: SnsLiveFeedItemView = view.findViewById(R.id.sns_battler_left)
    private val rightBattlerView: SnsLiveFeedItemView = view.findViewById(R.id.sns_battler_right)
    private val battlesTagView: TextView = view.findViewById(R.id.sns_battle_tag)

    fun bind(battle: SnsBattle, imageLoader: SnsImageLoader) {

        // The tag's display name is formatted into the hashtag string resource.
        battlesTagView.text = battlesTagView.resources
                .getString(R.string.sns_battle_hashtag, battle.tag.displayName)

        val left = battle.leftStreamer.profile
        val right = battle.rightStreamer.profile
        setAvatar(leftBattlerView, left, imageLoader)
        setAvatar(rightBattlerView, right, imageLoader)
        setBadgeVisibilities(leftBattlerView, left)
        setBadgeVisibilities(rightBattlerView, right)
        leftBattlerView.setUserName(left.firstName)
        rightBattlerView.setUserName(right.firstName)
        // Viewer counts are null when a streamer has no broadcast details, and that null is handed
        // to the item view as is.
        leftBattlerView.setUserViews(left.userBroadcastDetails?.viewers)
        rightBattlerView.setUserViews(right.userBroadcastDetails?.viewers)
    }

    private fun setAvatar(feedItem: SnsLiveFeedItemView, details: SnsUserDetails, imageLoader: SnsImageLoader) {
        // A streamer without a large profile picture gets the default profile icon; otherwise both
        // sides load through loadLeftBattlerAvatar, with requireNotNull because the property is
        // read again and is not smart-cast.
        when(details.profilePicLarge) {
            null -> feedItem.setAvatarIcon(R.drawable.sns_ic_default_profile_50)
            else -> feedItem.loadLeftBattlerAvatar(imageLoader, requireNotNull(details.profilePicLarge))
        }
    }

    private fun setBadgeVisibilities(feedItem: SnsLiveFeedItemView, details: SnsUserDetails) {
        // The following badge shows only when relations exist and following is true; missing
        // relations hide it.
        if (details.relations?.following == true) {
            feedItem.setFollowingBadgeVisibility(View.VISIBLE)
        } else {
            feedItem.setFollowingBadgeVisibility(View.GONE)
        }
        if (details.isTopStreamer) {
            feedItem.setTopStreamerBadgeVisibility(View.VISIBLE)
        } else {
            feedItem.setTopStreamerBadgeVisibility(View.GONE)
        }
    }
}
