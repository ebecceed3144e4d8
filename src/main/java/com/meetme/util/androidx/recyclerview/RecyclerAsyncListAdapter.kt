/*
 * Adapter base whose items come from an AsyncListDiffer built with the given diff callback.
 * Binding does nothing unless a bind factory is passed.
 */
package com.meetme.util.androidx.recyclerview

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerAsyncListAdapter<T, VH : RecyclerView.ViewHolder>
constructor(diffCallback: DiffUtil.ItemCallback<T>,
            bindDelegateFactory: AdapterBindDelegate.Factory<T, VH> = NoopBindDelegate.createFactory()) : DelegateRecyclerListAdapter<T, VH>(AsyncDifferAdapterDelegate.createFactory(diffCallback), bindDelegateFactory)
