/*
 * Adapter base whose holders bind themselves from the list, stored by the caller's factory.
 */
package com.meetme.util.androidx.recyclerview

abstract class RecyclerListAdapter<T, VH : RecyclerListViewHolder<T>> constructor(delegate: AdapterDelegateAdapter.Factory<T, VH>) : DelegateRecyclerListAdapter<T, VH>(delegate, AutoBindDelegate.createFactory())
