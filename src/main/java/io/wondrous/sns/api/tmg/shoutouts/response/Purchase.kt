/*
 * Gson model of a price: an integer amount paired with a currency string.
 */
package io.wondrous.sns.api.tmg.shoutouts.response

import com.google.gson.annotations.SerializedName

data class Purchase (

    @SerializedName("price")
    var price: Int,

    @SerializedName("currency")
    var currency: String
)
