/*
 * Lets a listener receive a PaymentProduct when one is selected.
 */
package io.wondrous.sns.payments

import io.wondrous.sns.data.model.PaymentProduct

interface ProductSelectedCallback {
    fun onProductSelected(product: PaymentProduct)
}
