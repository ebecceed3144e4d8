/*
 * Gson model of a poll-vote product: its id, purchase price and exchange price.
 */
package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

data class TmgPollVoteProduct(
    @SerializedName("productId")
    val productId: String,

    @SerializedName("purchase")
    val purchase: PriceWithCurrency,

    @SerializedName("exchange")
    val exchange: PriceWithCurrency
)
