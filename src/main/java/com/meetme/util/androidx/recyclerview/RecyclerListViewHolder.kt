/*
 * View holder bound from an item, its position and the full list, keeping the last bound item.
 */
package com.meetme.util.androidx.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerListViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    var item: T? = null

    /**
     * Overrides must call super for item to stay set.
     */
    open fun bind(item: T, position: Int, items: List<T>) {
        this.item = item
    }
}
