/*
 * Gson request body for submitOrder, pairing a product id with a receipt and its receipt type.
 */
package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

data class SaleOrderRequest(
    @SerializedName("productId") val productId: String,
    @SerializedName("receiptType") val receiptType: String,
    @SerializedName("receipt") val receipt: String
)
