/*
 * Binder that leaves holders untouched, used as the default when the adapter subclass binds
 * holders itself.
 */
package com.meetme.util.androidx.recyclerview

import androidx.recyclerview.widget.RecyclerView

class NoopBindDelegate<T, VH : RecyclerView.ViewHolder> : AdapterBindDelegate<T, VH> {
    override fun onBindViewHolder(holder: VH, position: Int) {
        // No-op
    }

    companion object {
        fun <T, VH : RecyclerView.ViewHolder> createFactory(): AdapterBindDelegate.Factory<T, VH> {
            return object : AdapterBindDelegate.Factory<T, VH> {
                override fun create(adapter: AdapterDelegateAdapter<T>): AdapterBindDelegate<T, VH> {
                    // Ignores the adapter; each create call returns a new instance.
                    return NoopBindDelegate()
                }
            }
        }
    }
}
