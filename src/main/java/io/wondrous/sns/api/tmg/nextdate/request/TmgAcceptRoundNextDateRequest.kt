/*
 * JSON request body pairing a broadcast ID with a game ID, both sent as strings under their own
 * keys.
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgAcceptRoundNextDateRequest (
        @SerializedName("broadcastId")
        val broadcastId: String,
        @SerializedName("gameId")
        val gameId: String
)
