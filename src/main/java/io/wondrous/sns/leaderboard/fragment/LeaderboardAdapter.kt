/*
 * Recycler adapter that lists leaderboard users and starts out empty. Each row inflates the same
 * layout into a LeaderboardViewHolder, which gets the board type, image loader, callback and
 * current user id. Follow changes are applied in place: rows are matched by user object id, the
 * followed flag is copied over, and only that row rebinds.
 */
package io.wondrous.sns.leaderboard.fragment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.meetme.util.android.recyclerview.BindableRecyclerAdapter
import com.meetme.util.android.recyclerview.RecyclerViewHolder
import com.meetme.util.android.recyclerview.RecyclerViews
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.util.extensions.inflate

internal class LeaderboardAdapter(
    private val leaderboardType: LeaderboardType,
    private val imageLoader: SnsImageLoader,
    private val myUserId: String?,
    private val callback: LeaderboardActionsCallback
) : BindableRecyclerAdapter<SnsLeaderboardsUserDetails, View, RecyclerViewHolder<SnsLeaderboardsUserDetails, View>>(
    emptyList<SnsLeaderboardsUserDetails>()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<SnsLeaderboardsUserDetails, View> {
        return LeaderboardViewHolder(leaderboardType, parent.inflate(R.layout.sns_leaderboard_list_item, false), imageLoader, callback, myUserId)
    }

    fun updateFollowedState(user: SnsLeaderboardsUserDetails) {
        for (index in 0 until itemCount) {
            val item = getItem(RecyclerViews.getSafeTargetPosition(index, itemCount))!!
            // TextUtils.equals counts two null ids as equal; every matching row is updated, so
            // repeated entries for one user all change.
            if (TextUtils.equals(item.userDetails().user.objectId, user.userDetails().user.objectId)) {
                item.setFollowed(user.isFollowed)
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Costs users times itemCount checks, since each changed user scans the whole list.
     */
    fun notifyChangedUsers(users: List<SnsLeaderboardsUserDetails>) {
        for (changedItem in users) {
            updateFollowedState(changedItem)
        }
    }
}
