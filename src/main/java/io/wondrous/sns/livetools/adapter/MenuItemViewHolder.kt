/*
 * Inflates one tools menu row and fills its title, icon and new badge on each bind, sending row
 * taps to the listener with the entry bound at tap time.
 */
package io.wondrous.sns.livetools.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.meetme.util.android.recyclerview.RecyclerViewHolder

import io.wondrous.sns.core.R
import io.wondrous.sns.util.extensions.inflate

internal class MenuItemViewHolder(parent: ViewGroup, private val clickListener: OnMenuItemClickListener) : RecyclerViewHolder<ToolsMenuItem, View>(parent.inflate(R.layout.sns_streamer_tools_menu_item_view, false)) {

    private val nameView: TextView = itemView.findViewById(android.R.id.text1)
    private val imageView: ImageView = itemView.findViewById(android.R.id.icon)
    private val newLabel: TextView = itemView.findViewById(R.id.sns_tools_new_label)

    init {
        // Reading item when the tap happens keeps the listener pointed at the current entry; with
        // no item bound, a tap does nothing.
        itemView.setOnClickListener { item?.let { clickListener.onItemClicked(it) } }
    }

    override fun bind(item: ToolsMenuItem, position: Int) {
        super.bind(item, position)
        nameView.text = item.menuItem.title
        imageView.setImageDrawable(item.menuItem.icon)
        // GONE rather than INVISIBLE, so a hidden badge takes no space.
        newLabel.visibility = if (item.isNew) View.VISIBLE else View.GONE
    }
}
