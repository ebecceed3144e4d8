/*
 * JSON request body with a game ID and a stream client ID, plus a blindModeActivated flag that is
 * a nullable Boolean and may stay unset.
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgJoinNextDateRequest(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("streamClientId")
    val streamClientId: String,
    @SerializedName("blindModeActivated")
    val blindModeActivated: Boolean?
)
