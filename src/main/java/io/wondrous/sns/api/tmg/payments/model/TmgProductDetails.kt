/*
 * Gson model of a product's optional display texts and its preselection flag.
 */
package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

data class TmgProductDetails(
    @SerializedName("upsellText") val upsellText: String?,
    @SerializedName("discountText") val discountText: String?,
    @SerializedName("defaultSelected") val defaultSelected: Boolean = false,
    @SerializedName("storeSku") val storeSkuText: String?
)
