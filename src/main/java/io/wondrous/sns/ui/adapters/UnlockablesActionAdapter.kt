/*
 * Single-layout row adapter that forwards every tap on an inflated row to the pager's
 * unlockable-action callback.
 */
package io.wondrous.sns.ui.adapters

import android.view.View
import android.view.ViewGroup
import com.meetme.util.android.recyclerview.merge.LayoutRecyclerViewAdapter
import io.wondrous.sns.core.R

class UnlockablesActionAdapter(private val callback: UnlockablesPagerAdapter.OnUnlockableActionClicked) :
    LayoutRecyclerViewAdapter<View>(R.layout.sns_unlockables_action_item) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<View> {
        val holder = super.onCreateViewHolder(parent, viewType)
        // The listener is attached once per created holder, so recycling a row adds no extra
        // listeners.
        holder.itemView.setOnClickListener {
            callback.onUnlockableActionClicked()
        }
        return holder
    }
}
