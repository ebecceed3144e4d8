/*
 * Keeps items in a plain list that is replaced wholesale on each submit, and tells the adapter to
 * redraw everything. Readers get an unmodifiable view of that same list, so the view shows later
 * submits and clears.
 */
package com.meetme.util.androidx.recyclerview

import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

class SimpleAdapterDelegate<T>(private val adapter: RecyclerView.Adapter<*>) : AdapterDelegateAdapter<T> {
    private val currentList: MutableList<T> = mutableListOf()
    private var readOnlyList = emptyList<T>()

    override fun submitList(list: List<T>?) {
        // Copying into the owned list keeps later edits to the caller's list from reaching the
        // adapter; null leaves it empty.
        currentList.clear()
        list?.let { currentList.addAll(it) }

        // The view wraps currentList itself, not a copy.
        readOnlyList = currentList.let { Collections.unmodifiableList(it) }
        adapter.notifyDataSetChanged()
    }

    override fun getItem(position: Int): T {
        return currentList[position]
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun getItems(): List<T> {
        return readOnlyList
    }

    override fun onDestroy() {
        // Only empties the list; the adapter is not notified.
        currentList.clear()
    }

    companion object {
        @JvmStatic
        fun <T, VH : RecyclerView.ViewHolder> createFactory(): AdapterDelegateAdapter.Factory<T, VH> {
            return object : AdapterDelegateAdapter.Factory<T, VH> {
                override fun create(adapter: RecyclerView.Adapter<VH>): AdapterDelegateAdapter<T> {
                    return SimpleAdapterDelegate(adapter)
                }
            }
        }
    }
}
