/*
 * Shows tags as hashtag-formatted rows and lets at most one be selected at a time; tapping the
 * selected row again clears the selection. The click listener maps the tapped view to a position
 * through the RecyclerView captured on attach and passes it to onTagSelected. That method updates
 * mSelectedPosition and asks for the old and new rows to rebind, which refreshes their selected
 * state. It then reports the chosen tag, or null, to the listener.
 */
package io.wondrous.sns.battles.tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.recyclerview.RecyclerAdapter
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.battles.SnsTag

internal class BattlesTagAdapter(var mListener: BattlesTagAdapterListener?)
    : RecyclerAdapter<SnsTag, BattlesTagViewHolder>() {

    private var mRecyclerView: RecyclerView? = null

    /**
     * Index of the selected tag. The starting value -1 equals RecyclerView.NO_POSITION, which
     * means nothing is selected.
     */
    private var mSelectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BattlesTagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sns_tag_item, parent, false)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val position = mRecyclerView?.getChildAdapterPosition(view)
                if (position != null && position != RecyclerView.NO_POSITION) {
                    onTagSelected(position)
                }
            }
        })
        return BattlesTagViewHolder(view)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: BattlesTagViewHolder, position: Int) {
        val tag = getItem(position)
        holder.tag.text = holder.tag.resources.getString(R.string.sns_battle_hashtag, tag.displayName)
        holder.tag.isSelected = mSelectedPosition == position
    }

    private fun onTagSelected(position: Int) {
        val oldSelected = mSelectedPosition
        // Reset the position to invalid if the old position is the selected one
        mSelectedPosition = if (mSelectedPosition == position) RecyclerView.NO_POSITION else position
        // Both rows are rebound: with row 2 selected and row 4 tapped, row 2 loses and row 4 gains
        // the selected state.
        if (oldSelected != RecyclerView.NO_POSITION) {
            notifyItemChanged(oldSelected)
        }
        if (mSelectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(mSelectedPosition)
        }
        // The listener receives null when the tap cleared the selection.
        mListener?.onTagSelected(selectedTag)
    }

    private val selectedTag: SnsTag?
        get() = if (mSelectedPosition != RecyclerView.NO_POSITION) getItem(mSelectedPosition) else null

    fun onDestroy() {
        mListener = null
    }
    interface BattlesTagAdapterListener {
        fun onTagSelected(tag: SnsTag?)
    }
}
