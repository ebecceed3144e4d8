/*
 * Backs an adapter's items with an AsyncListDiffer, so submitted lists are diffed off the main
 * thread and the adapter gets per-item change notifications. Every read goes to the differ's
 * current list, which changes only once a diff has been applied, not when submitList returns.
 */
package com.meetme.util.androidx.recyclerview

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class AsyncDifferAdapterDelegate<T>(private val helper: AsyncListDiffer<T>) : AdapterDelegateAdapter<T> {

    override fun submitList(list: List<T>?) {
        // A null list clears all items; a non-null list becomes current only after its diff
        // against the old list is dispatched.
        helper.submitList(list)
    }

    override fun getItem(position: Int): T {
        return helper.currentList[position]
    }

    override fun getItemCount(): Int {
        return helper.currentList.size
    }

    override fun getItems(): List<T> {
        return helper.currentList
    }

    override fun onDestroy() {

    }

    companion object {
        @JvmStatic
        fun <T, VH : RecyclerView.ViewHolder> create(adapter: RecyclerView.Adapter<VH>, diffCallback: DiffUtil.ItemCallback<T>): AsyncDifferAdapterDelegate<T> {
            return AsyncDifferAdapterDelegate(AsyncListDiffer(adapter, diffCallback))
        }

        @JvmStatic
        fun <T, VH : RecyclerView.ViewHolder> createFactory(diffCallback: DiffUtil.ItemCallback<T>): AdapterDelegateAdapter.Factory<T, VH> {
            return object : AdapterDelegateAdapter.Factory<T, VH> {
                override fun create(adapter: RecyclerView.Adapter<VH>): AdapterDelegateAdapter<T> {
                    return AsyncDifferAdapterDelegate.create(adapter, diffCallback)
                }
            }
        }
    }
}
