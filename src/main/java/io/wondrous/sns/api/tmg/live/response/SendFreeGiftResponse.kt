/*
 * Gson model of the status returned by the free-gift order endpoint.
 */
package io.wondrous.sns.api.tmg.live.response

import com.google.gson.annotations.SerializedName

data class SendFreeGiftResponse(
    @SerializedName("status")
    internal val status: String? = null
)
