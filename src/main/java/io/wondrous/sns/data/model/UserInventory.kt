/*
 * Read-only view of how many of each sku a user holds.
 */
package io.wondrous.sns.data.model

interface UserInventory {
    fun getQuantity(sku: String): Int
    fun getSkus(): Set<String>
    fun hasAny(requires: Set<String>): Boolean
}
