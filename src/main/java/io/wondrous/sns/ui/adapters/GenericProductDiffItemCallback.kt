/*
 * Compares products for DiffUtil by id for identity and by equals for content, so a changed
 * product with the same id is updated in place rather than removed and inserted.
 */
package io.wondrous.sns.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import io.wondrous.sns.data.model.Product

/**
 * Products with the same id are the same row; a row is redrawn when the product no longer equals
 * the old one.
 */
class GenericProductDiffItemCallback<T : Product> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
