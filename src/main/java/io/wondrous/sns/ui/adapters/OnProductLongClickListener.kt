/*
 * Callback that receives the long-clicked product, typed to a Product subtype.
 */
package io.wondrous.sns.ui.adapters

import io.wondrous.sns.data.model.Product

interface OnProductLongClickListener<T : Product> {

    fun onProductLongClicked(product: T)

}
