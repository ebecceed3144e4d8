/*
 * Gson model of a price paired with its currency code.
 */
package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

data class TmgProductCost(
    @SerializedName("price") val price: Float,
    @SerializedName("currency") val currency: String
)
