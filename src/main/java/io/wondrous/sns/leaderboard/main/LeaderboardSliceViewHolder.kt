/*
 * Holds one time-slice row, whose root view must be a CheckedTextView, else construction throws.
 */
package io.wondrous.sns.leaderboard.main

import android.view.View
import android.widget.CheckedTextView

import androidx.recyclerview.widget.RecyclerView

class LeaderboardSliceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textView = view as CheckedTextView
}
