package com.miratia.api.data.login

import com.google.gson.annotations.SerializedName

/** Video streaming settings. */
data class TMGVideo(
    /** Is video streaming enabled? */
    @SerializedName("Enabled")
    val enabled: Boolean = false,
    @SerializedName("SnsToken")
    val parseToken: String? = null,
    /** Gifts base url */
    @SerializedName("LVGiftsBaseUrl")
    val giftBaseUrl: String? = null
)
