/*
 * Callback that receives the clicked product, typed to a Product subtype.
 */
package io.wondrous.sns.ui.adapters

import io.wondrous.sns.data.model.Product

interface OnProductClickListener<T : Product> {

    fun onProductClicked(product: T)

}
