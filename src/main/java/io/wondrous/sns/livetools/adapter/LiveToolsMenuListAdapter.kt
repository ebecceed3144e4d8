/*
 * Shows tools menu entries as rows built by MenuItemViewHolder, handing every holder the same
 * click listener, and lets callers clear an entry's new badge after the list is shown.
 */
package io.wondrous.sns.livetools.adapter

import android.view.View
import android.view.ViewGroup

import com.meetme.util.android.recyclerview.BindableRecyclerAdapter

internal class LiveToolsMenuListAdapter(menuItems: List<ToolsMenuItem>, private val clickListener: OnMenuItemClickListener) : BindableRecyclerAdapter<ToolsMenuItem, View, MenuItemViewHolder>(menuItems) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        return MenuItemViewHolder(parent, clickListener)
    }

    /**
     * Matches by menu item id rather than object identity, so an equal-id copy also works; each
     * match has isNew cleared and is rebound through notifyItemChanged, which hides its badge.
     */
    fun hideNewLabelView(item: ToolsMenuItem) {
        for (i in 0 until itemCount) {
            if (getItem(i).menuItem.itemId == item.menuItem.itemId) {
                getItem(i).isNew = false
                notifyItemChanged(i)
            }
        }
    }
}
