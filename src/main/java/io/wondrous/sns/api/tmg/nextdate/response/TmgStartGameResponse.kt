/*
 * Gson model carrying the id of a started game, read from gameId.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

data class TmgStartGameResponse(
    @SerializedName("gameId") val gameId: String
)
