/*
 * Gson model of one catalog product with purchase and exchange costs plus optional details.
 */
package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields reflectively, so a missing key can leave even non-null properties like name
 * null.
 */
data class TmgProduct(
    @SerializedName("name") val name: String,
    @SerializedName("productId") val productId: String,
    @SerializedName("purchase") val purchase: TmgProductCost,
    @SerializedName("exchange") val exchange: TmgProductCost,
    @SerializedName("details") val details: TmgProductDetails?,
    @SerializedName("active") val active: Boolean,
    @SerializedName("categories") val categories: List<String>?,
    @SerializedName("requiresAny") val requiresAny: Set<String>?,
    @SerializedName("productSku") val productSku: String?,
    @SerializedName("purchasable") val purchasable: Boolean
)
