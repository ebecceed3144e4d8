/*
 * Adapter that forwards its list operations to an AdapterDelegateAdapter and its binding to an
 * AdapterBindDelegate, each built by a factory given this adapter. Subclasses still provide
 * onCreateViewHolder. The default binder does nothing, so subclasses that keep it must override
 * onBindViewHolder.
 */
package com.meetme.util.androidx.recyclerview

import androidx.recyclerview.widget.RecyclerView

abstract class DelegateRecyclerListAdapter<T, VH : RecyclerView.ViewHolder>
constructor(private val delegateFactory: AdapterDelegateAdapter.Factory<T, VH>,
            private val bindDelegateFactory: AdapterBindDelegate.Factory<T, VH> = NoopBindDelegate.createFactory()) : RecyclerView.Adapter<VH>(), AdapterDelegateAdapter<T> {
    /**
     * Lazy so that the factory is not handed this adapter while it is still being constructed; it
     * is built on first use.
     */
    private val delegate: AdapterDelegateAdapter<T> by lazy {
        delegateFactory.create(this)
    }

    private val bindDelegate: AdapterBindDelegate<T, VH> by lazy {
        bindDelegateFactory.create(this)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindDelegate.onBindViewHolder(holder, position)
    }

    override fun getItemCount(): Int {
        return delegate.getItemCount()
    }

    override fun getItems(): List<T> {
        return delegate.getItems()
    }

    override fun submitList(list: List<T>?) {
        delegate.submitList(list)
    }

    override fun getItem(position: Int): T {
        return delegate.getItem(position)
    }

    override fun onDestroy() {
        delegate.onDestroy()
    }
}
