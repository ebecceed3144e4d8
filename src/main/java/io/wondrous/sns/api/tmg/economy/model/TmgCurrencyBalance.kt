/*
 * Gson model of one currency's balance; Number accepts whole or fractional amounts.
 */
package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

data class TmgCurrencyBalance(

    @SerializedName("currency")
    val currencyCode: String,

    @SerializedName("balance")
    val balance: Number
)
