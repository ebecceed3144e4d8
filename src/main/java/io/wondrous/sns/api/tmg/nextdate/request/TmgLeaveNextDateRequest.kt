/*
 * JSON request body holding only a game ID, sent under "gameId".
 */
package io.wondrous.sns.api.tmg.nextdate.request

import com.google.gson.annotations.SerializedName

data class TmgLeaveNextDateRequest(
    @SerializedName("gameId")
    val gameId: String
)
