/*
 * One inventory entry: a product SKU and its quantity, read from the JSON field amount.
 */
package io.wondrous.sns.api.tmg.inventory.model

import com.google.gson.annotations.SerializedName

data class TmgInventoryResponseItem(
    @SerializedName("productSku")
    val productSku: String,
    @SerializedName("amount")
    val quantity: Int
)
