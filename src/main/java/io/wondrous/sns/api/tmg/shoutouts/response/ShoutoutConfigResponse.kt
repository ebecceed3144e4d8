/*
 * Gson model of the shout-out configuration: a product id and its nested purchase price.
 */
package io.wondrous.sns.api.tmg.shoutouts.response

import com.google.gson.annotations.SerializedName

data class ShoutoutConfigResponse (

    @SerializedName("productId")
    var productId: String,

    @SerializedName("purchase")
    var purchase: Purchase
)
