/*
 * Gson model of the result of sending a shout-out; each field defaults to null, so keys absent
 * from the response leave it null.
 */
package io.wondrous.sns.api.tmg.shoutouts.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.economy.model.TmgCurrencyBalance

data class ShoutoutSendResponse(
    @SerializedName("shoutoutId")
    val shoutoutId: String? = null,

    @SerializedName("balances")
    val balances: List<TmgCurrencyBalance>? = null,

    @SerializedName("productId")
    internal val productId: String? = null
)
