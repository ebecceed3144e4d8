/*
 * Lists a Menu's visible items in a RecyclerView, one row per item. Each row shows the item's
 * title and either its icon or its actionView hosted inside the row. setMenu builds a fresh
 * adapter on every call, using a row layout mirrored for the side the popup opens on. A click goes
 * to listener first, then the row is rebound so it shows the item's new title, icon, enabled or
 * checked state.
 */
package io.wondrous.sns.ui.views.menu

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import com.meetme.util.androidx.recyclerview.SimpleAdapterDelegate
import io.wondrous.sns.core.R
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.views.SnsFrameLayout

class SnsOverflowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SnsFrameLayout(context, attrs, defStyleAttr) {

    val recyclerView: RecyclerView

    var listener: MenuItem.OnMenuItemClickListener? = null

    init {
        View.inflate(context, R.layout.sns_broadcast_menu_overflow, this)
        // Change animations are switched off so the rebind after a click updates the row in place
        // instead of animating between two copies.
        recyclerView = findViewById(R.id.sns_menu_items_list)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    fun setMenu(menu: Menu, isLeftToRight: Boolean) {
        // A snapshot of the items: visibility changes made later only show up after another
        // setMenu call.
        val menuItems = menu.children.filter { it.isVisible }.toList()
        // Replaces any previous adapter; rows are built from the layout for the given side.
        val adapter = SnsOverflowMenuAdapter(
            if (isLeftToRight) R.layout.sns_broadcast_menu_overflow_item_lr else R.layout.sns_broadcast_menu_overflow_item_rl
        ).apply {
            submitList(menuItems)
        }
        recyclerView.adapter = adapter
    }

    inner class SnsOverflowMenuAdapter(@LayoutRes private val layoutResId: Int) :
        RecyclerListAdapter<MenuItem, SnsOverflowViewHolder>(SimpleAdapterDelegate.createFactory()) {
        init {
            // Ids come from each item's itemId through getItemId below.
            setHasStableIds(true)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnsOverflowViewHolder {
            return SnsOverflowViewHolder(parent.inflate(layoutResId, attach = false)).apply {
                // The holder is never put back into the recycled pool, so a row that holds an
                // item's action view is not handed to another item.
                setIsRecyclable(false)
            }
        }

        override fun onViewRecycled(holder: SnsOverflowViewHolder) {
            super.onViewRecycled(holder)
            // Takes the action view out of the row so it can be attached elsewhere later.
            holder.customContainer.removeAllViews()
        }

        /**
         * The Int itemId is widened to Long.
         */
        override fun getItemId(position: Int): Long = getItem(position).itemId.toLong()
    }

    inner class SnsOverflowViewHolder(view: View) : RecyclerListViewHolder<MenuItem>(view) {
        val textView: TextView = view.findViewById(R.id.sns_menu_item_text)
        val imageView: ImageView = view.findViewById(R.id.sns_menu_item_icon)
        val customContainer: FrameLayout = view.findViewById(R.id.sns_menu_item_custom)

        /**
         * Shared by every action view this row hosts, centering it in the container.
         */
        private val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }

        init {
            itemView.setOnClickListener {
                // item is null until the row has been bound; adapterPosition is NO_POSITION once
                // the row has left the adapter, and then no rebind is requested.
                item?.let { menuItem ->
                    listener?.onMenuItemClick(menuItem)
                    // Rebind the clicked row so it reflects any state change made by the listener
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        recyclerView.adapter?.notifyItemChanged(adapterPosition)
                    }
                }
            }
        }

        override fun bind(item: MenuItem, position: Int, items: List<MenuItem>) {
            super.bind(item, position, items)
            textView.text = item.title

            // Clears whatever the previous bind attached before the row is filled again.
            customContainer.removeAllViews()
            val view = item.actionView
            if (view == null) {
                imageView.isVisible = true
                customContainer.isVisible = false
                imageView.setImageDrawable(item.icon)
            } else {
                imageView.isVisible = false
                customContainer.isVisible = true
                // A view can have only one parent, and addView throws if the view is still
                // attached elsewhere, such as to another row.
                view.detachFromParent()
                customContainer.addView(view, layoutParams)
            }

            // A disabled row ignores taps, so listener is not called for disabled items.
            itemView.isEnabled = item.isEnabled

            (itemView as? Checkable)?.let {
                // Only rows whose root view implements Checkable show a check state, and only
                // checkable items can appear checked.
                it.isChecked = item.isCheckable && item.isChecked
            }
        }
    }

    /**
     * Does nothing when the view has no ViewGroup parent.
     */
    private fun View.detachFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
