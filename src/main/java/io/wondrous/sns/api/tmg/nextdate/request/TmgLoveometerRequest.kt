/*
 * JSON request body carrying an integer vote count together with the broadcast ID and broadcaster
 * ID strings.
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgLoveometerRequest (
        @SerializedName("votes")
        val votes: Int,
        @SerializedName("broadcastId")
        val broadcastId: String,
        @SerializedName("broadcasterId")
        val broadcasterId: String
)
