/*
 * Gson model for a growl, mapping the GrowlID, Message and IsUserGrowl keys, with only Message
 * readable from outside.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class Growl(
    @SerializedName("GrowlID") private val GrowlId: Int,
    @SerializedName("Message") val Message: String,
    @SerializedName("IsUserGrowl") private val IsUserGrowl: Boolean
)
