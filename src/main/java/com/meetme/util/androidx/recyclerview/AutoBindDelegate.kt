/*
 * Binds each holder by passing it the item at its position plus the whole list, so holders do
 * their own binding. The factory receives the adapter once it is built.
 */
package com.meetme.util.androidx.recyclerview

class AutoBindDelegate<T, VH : RecyclerListViewHolder<T>>(private val adapter: AdapterDelegateAdapter<T>) : AdapterBindDelegate<T, VH> {

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Both reads go to the same adapter, so the item equals items[position] at the time of
        // binding.
        holder.bind(adapter.getItem(position), position, adapter.getItems())
    }

    companion object {
        fun <T, VH : RecyclerListViewHolder<T>> createFactory(): AdapterBindDelegate.Factory<T, VH> {
            return object : AdapterBindDelegate.Factory<T, VH> {
                override fun create(adapter: AdapterDelegateAdapter<T>): AdapterBindDelegate<T, VH> {
                    return AutoBindDelegate(adapter)
                }
            }
        }
    }
}
