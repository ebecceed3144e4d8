/*
 * Backs the inventory with an immutable sku-to-quantity map.
 */
package io.wondrous.sns.data.model

data class UserInventoryData(
    private val skuToQuantity: Map<String, Int>
) : UserInventory {
    /**
     * Skus absent from the map count as 0.
     */
    override fun getQuantity(sku: String) = skuToQuantity.getOrElse(sku) { 0 }

    override fun getSkus() = skuToQuantity.keys

    /**
     * True if any required sku is a key, even one mapped to 0; an empty requires set gives false.
     */
    override fun hasAny(requires: Set<String>) = getSkus().intersect(requires).isNotEmpty()
}
