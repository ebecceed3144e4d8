/*
 * Shows leaderboard time slices as checkable rows in a RecyclerView and keeps exactly one slice
 * selected. A click on a row first reports the slice to SliceClickListener, then stores it in
 * selectedSlice, whose setter refreshes every row so onBindViewHolder checks only the row equal to
 * it.
 */
package io.wondrous.sns.leaderboard.main

import android.view.LayoutInflater
import android.view.ViewGroup

import com.meetme.util.android.recyclerview.RecyclerAdapter

import io.wondrous.sns.core.R
import io.wondrous.sns.leaderboard.LeaderboardSlice

class LeaderboardSliceAdapter(
    private val sliceClickListener: SliceClickListener
) : RecyclerAdapter<LeaderboardSlice, LeaderboardSliceViewHolder>() {

    /**
     * Defaults to THIS_WEEK, and every assignment redraws the whole list, even when the new value
     * equals the old one.
     */
    var selectedSlice: LeaderboardSlice = LeaderboardSlice.THIS_WEEK
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    interface SliceClickListener {
        fun onSliceClicked(slice: LeaderboardSlice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardSliceViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.sns_leaderboard_timeslice, parent, false)

        val viewHolder = LeaderboardSliceViewHolder(view)

        view.setOnClickListener {
            val item = getItem(viewHolder.adapterPosition)
            sliceClickListener.onSliceClicked(item)

            selectedSlice = item
            notifyDataSetChanged()
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: LeaderboardSliceViewHolder, position: Int) {
        val item = getItem(position)

        holder.textView.apply {
            this.setText(item.title())
            this.isChecked = item == selectedSlice
        }
    }

    override fun getItemId(position: Int): Long {
        // The id is the slice's enum ordinal, so the row holding the second declared constant
        // always gets id 1, wherever it sits.
        return getItem(position).ordinal.toLong()
    }
}
