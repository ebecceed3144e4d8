/*
 * Binds one leaderboard entry to a row. Listeners are set once in init and read the holder's
 * current item, so they act on the last bound entry and forward clicks to the callback. The
 * leaderboard type sets the earnings drawable once per holder. bind disables follow on the
 * viewer's own entry and ranks rows.
 */
package io.wondrous.sns.leaderboard.fragment

import android.text.TextUtils
import android.view.View
import com.meetme.util.android.recyclerview.RecyclerViewHolder
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.views.LeaderboardAdapterItemView

class LeaderboardViewHolder(
    leaderboardType: LeaderboardType,
    itemView: View,
    private val imageLoader: SnsImageLoader,
    private val callback: LeaderboardActionsCallback,
    private val myUserId: String?
) : RecyclerViewHolder<SnsLeaderboardsUserDetails, View>(itemView) {

    private val view: LeaderboardAdapterItemView

    init {
        // The item is null before the first bind, so earlier clicks are ignored.
        itemView.setOnClickListener { item?.let(callback::onUserClicked) }
        view = itemView.findViewById(R.id.snsLeaderboardAdapterItem)
        view.setFollowClickListener {
            item?.let { leaderboardUserDetails ->
                if (leaderboardUserDetails.isFollowed) {
                    callback.unfollowUser(leaderboardUserDetails)
                } else {
                    callback.followUser(leaderboardUserDetails)
                }
            }
        }
        when (leaderboardType) {
            is LeaderboardType.Global -> view.setUserEarningsDrawable(
                leaderboardType.imageBackgroundResourceId,
                leaderboardType.imageResourceId
            )
            is LeaderboardType.Contest -> {
            }
        }
    }

    override fun bind(item: SnsLeaderboardsUserDetails, position: Int) {
        super.bind(item, position)
        // TextUtils.equals also matches two null ids.
        val me = TextUtils.equals(item.userDetails().user.objectId, myUserId)
        view.setFollowEnabled(!me)
        view.setUser(imageLoader, item)
        // Positions are zero-based, so position 3 shows the counter 4.
        when (position) {
            0 -> view.showGoldIcon()
            1 -> view.showSilverIcon()
            2 -> view.showBronzeIcon()
            else -> view.showCounter(position + 1)
        }
    }
}
