/*
 * A shared inventory that holds nothing: it has no SKUs, reports zero of any SKU and never
 * satisfies a requirement set.
 */
package io.wondrous.sns.data.model

/**
 * The private constructor leaves INSTANCE as the only instance.
 */
class EmptyUserInventory private constructor() : UserInventory {

    override fun getSkus(): Set<String> = emptySet()

    override fun getQuantity(sku: String): Int = 0

    override fun hasAny(requires: Set<String>): Boolean = false

    companion object {

        @JvmField
        val INSTANCE: UserInventory = EmptyUserInventory()
    }
}
