/*
 * Gson model for one growl, mapping the JSON keys GrowlID, Message and IsUserGrowl.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Growl(
    @SerializedName("GrowlID") val GrowlId: Int,
    @SerializedName("Message") val Message: String,
    @SerializedName("IsUserGrowl") val IsUserGrowl: Boolean
)
