/*
 * Lists leaderboard types for a drop-down picker and marks the one at selectedPosition as checked.
 * ArrayAdapter inflates the collapsed and expanded layouts, then bindIcon overwrites each row's
 * text and icon, so the items' own toString never shows. Both getView and getDropDownView bind
 * rows the same way.
 */
package io.wondrous.sns.leaderboard.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.TextView

import io.wondrous.sns.core.R
import io.wondrous.sns.leaderboard.LeaderboardType

import kotlin.properties.Delegates

class LeaderboardTypeAdapter(context: Context) : ArrayAdapter<LeaderboardType>(context, R.layout.sns_leaderboard_type_collapsed) {

    /**
     * Starts at 0, the first item, and redraws only on a real change: setting 2 while it is
     * already 2 does nothing.
     */
    var selectedPosition: Int by Delegates.observable(0) { _, old, new ->
        if (old != new) {
            notifyDataSetChanged()
        }
    }

    init {
        setDropDownViewResource(R.layout.sns_leaderboard_type_expanded)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast assumes the expanded layout's root view is a CheckedTextView.
        val view = super.getDropDownView(position, convertView, parent) as CheckedTextView
        bindIcon(view, position)

        view.isChecked = position == selectedPosition
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as CheckedTextView
        bindIcon(view, position)

        view.isChecked = position == selectedPosition
        return view
    }

    /**
     * Only MOST_POPULAR and TOP_DIAMONDS are handled. Any other item, including a null one, throws
     * IllegalArgumentException while the row is drawn, so the adapter may hold only these two
     * types.
     */
    private fun bindIcon(itemView: TextView, position: Int) {
        val type = getItem(position)
        when (type) {
            LeaderboardType.MOST_POPULAR -> {
                itemView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sns_ic_leader_popular, 0, 0, 0)
                itemView.setText(R.string.sns_leaderboard_tab_most_popular)
            }
            LeaderboardType.TOP_DIAMONDS -> {
                itemView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sns_ic_leader_diamond, 0, 0, 0)
                itemView.setText(R.string.sns_leaderboard_tab_top_diamonds)
            }
            else -> throw IllegalArgumentException("unsure of type")
        }
    }
}
