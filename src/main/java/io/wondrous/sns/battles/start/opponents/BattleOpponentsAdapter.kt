/*
 * Shows a list of user details as opponent rows, each with a first name, an avatar and a badge,
 * and reports the user of a tapped row to a listener. The RecyclerAdapter item accessors supply
 * the rows that are built and bound. The click handler finds a row's position through the
 * RecyclerView recorded on attach, so taps do nothing while no view is attached or after onDestroy
 * clears it. showingMutuals decides the badge's visibility each time a row is bound.
 */
package io.wondrous.sns.battles.start.opponents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.recyclerview.RecyclerAdapter
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsUserDetails

internal class BattleOpponentsAdapter(
        private val mImageLoader: SnsImageLoader,
        private var mListener: BattleOpponentsAdapter.MutualFollowersListener?)
    : RecyclerAdapter<SnsUserDetails, BattleOpponentViewHolder>() {

    var showingMutuals = true
    private var mRecyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BattleOpponentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sns_battles_opponent, parent, false)
        val holder = BattleOpponentViewHolder(view)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The position is null when no RecyclerView is held, and NO_POSITION when the row
                // is not currently mapped to an item. Both cases drop the click.
                val position = mRecyclerView?.getChildAdapterPosition(view)
                if (position != null && position != RecyclerView.NO_POSITION) {
                    mListener?.onMutualFollowerSelected(getItem(position))
                }
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: BattleOpponentViewHolder, position: Int) {
        val mutualFollower = getItem(position)
        holder.name.text = mutualFollower.firstName
        val avatarUrl = mutualFollower.profilePicSquare
        // Users without a square picture URL get the bundled default drawable and no image load.
        if (avatarUrl == null) {
            holder.avatar.setImageResource(R.drawable.sns_ic_default_profile_50)
        } else {
            mImageLoader.loadImage(avatarUrl, holder.avatar, SnsImageLoader.Options(false, true, true))
        }

        // Changing showingMutuals affects only rows bound afterwards, because nothing here calls a
        // notify method when it changes.
        holder.favoriteBadge.visibility = if (showingMutuals) View.VISIBLE else View.GONE
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerView = null
    }

    /**
     * Clears the listener and the view reference, so later taps reach nobody.
     */
    fun onDestroy() {
        mListener = null
        mRecyclerView = null
    }

    interface MutualFollowersListener {
        fun onMutualFollowerSelected(details: SnsUserDetails)
    }
}
