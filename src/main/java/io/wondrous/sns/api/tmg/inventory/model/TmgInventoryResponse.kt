/*
 * Gson-mapped body of the inventory counts call, holding the item entries.
 */
package io.wondrous.sns.api.tmg.inventory.model

import com.google.gson.annotations.SerializedName

data class TmgInventoryResponse(
    @SerializedName("items")
    val items: List<TmgInventoryResponseItem>
)
