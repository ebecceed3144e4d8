/*
 * Abstracts an item list that an adapter reads from and replaces; the factory builds one around
 * the RecyclerView.Adapter it must notify of changes.
 */
package com.meetme.util.androidx.recyclerview

import androidx.recyclerview.widget.RecyclerView

interface AdapterDelegateAdapter<T> {
    fun getItems(): List<T>
    fun getItemCount(): Int

    fun submitList(list: List<T>?)

    fun getItem(position: Int): T

    fun onDestroy()

    interface Factory<T, VH : RecyclerView.ViewHolder> {
        fun create(adapter: RecyclerView.Adapter<VH>): AdapterDelegateAdapter<T>
    }
}
