/*
 * Binds a mutable list of MenuItem rows to a RecyclerView and picks the header or entry layout
 * from each item's type. Expanding an entry splices its children into the same list right after it
 * and notifies the inserted range; collapsing removes that many rows again. The list object is the
 * caller's, so changes made through clicks show up there too.
 */
package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratatia.miratia.R

/**
 * The More menu list. Tapping an entry runs its action; an entry with children shows them right
 * below it, or hides them again. A badge shows only when the subtitle is a count other than 0.
 */
class MenuAdapter(val items: ArrayList<MenuItem>) : RecyclerView.Adapter<MenuAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A row layout may lack the icon or the badge; findViewById then yields null, and binding
         * skips that view.
         */
        val icon: ImageView? = view.findViewById(R.id.menu_icon)
        val title: TextView = view.findViewById(R.id.menu_title)
        val badge: TextView? = view.findViewById(R.id.menu_badge)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == MenuItemType.TYPE_HEADER) R.layout.listrow_more_menu_header
        else R.layout.listrow_more_menu_item
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.icon?.apply {
            // An icon id of 0 means there is no icon, so the view is removed and takes no room.
            if (item.icon != 0) {
                setImageResource(item.icon)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        holder.badge?.apply {
            val badge = item.subtitle
            text = badge
            // For example, "3" shows a badge, while null, "" or "0" hide it.
            visibility = if (badge.isNullOrEmpty() || badge == "0") View.GONE else View.VISIBLE
        }
        if (item.type == MenuItemType.TYPE_HEADER) {
            // Holders are recycled, so a header must drop any listener left over from an entry it
            // showed before.
            holder.itemView.setOnClickListener(null)
        } else {
            // The position is read at click time, not at bind time, because expanding or
            // collapsing rows above it shifts it.
            holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
        }
    }

    private fun onItemClick(position: Int) {
        // NO_POSITION means the row is being removed or has not been laid out yet, so the click is
        // ignored.
        if (position == RecyclerView.NO_POSITION) return
        val item = items[position]
        val children = item.children
        if (children.isNullOrEmpty()) {
            item.action?.onClick()
            return
        }
        if (item.expanded) {
            // The rows right after the parent are taken to be its children: a parent at 2 with
            // three children removes index 3 three times, clearing rows 3 to 5.
            repeat(children.size) { items.removeAt(position + 1) }
            notifyItemRangeRemoved(position + 1, children.size)
        } else {
            items.addAll(position + 1, children)
            notifyItemRangeInserted(position + 1, children.size)
        }
        // The flag flips only after the list and the notifications are updated; entries without
        // children never reach this line.
        item.expanded = !item.expanded
    }
}
