/*
 * Binds a view holder at a position; the factory builds the binder from the adapter that owns the
 * item list.
 */
package com.meetme.util.androidx.recyclerview

import androidx.recyclerview.widget.RecyclerView

interface AdapterBindDelegate<T, VH : RecyclerView.ViewHolder> {
    fun onBindViewHolder(holder: VH, position: Int)

    interface Factory<T, VH : RecyclerView.ViewHolder> {
        fun create(adapter: AdapterDelegateAdapter<T>): AdapterBindDelegate<T, VH>
    }
}
