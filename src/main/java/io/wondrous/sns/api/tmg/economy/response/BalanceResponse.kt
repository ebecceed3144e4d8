/*
 * Holds a numeric balance and its currency read from the "balance" and "currency" keys.
 */
package io.wondrous.sns.api.tmg.economy.response

import com.google.gson.annotations.SerializedName

data class BalanceResponse(

    @SerializedName("balance")
    var balance: Long = 0,

    @SerializedName("currency")
    var currency: String? = null
)
