/*
 * Adds store SKU, catalog and availability fields to Product.
 */
package io.wondrous.sns.data.model

interface PaymentProduct : Product {

    val storeSku: String?
    val productSku: String?
    val categories: List<String>?
    val requiresAny: Set<String>?
    val purchasable: Boolean
    val active: Boolean

    /**
     * Null unless an implementer overrides it.
     */
    val discountText: String?
        get() = null

    val isDefaultSelected: Boolean
        get() = false
}
