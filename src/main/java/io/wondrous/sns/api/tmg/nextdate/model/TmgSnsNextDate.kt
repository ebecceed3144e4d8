/*
 * Holds next-date game state that Gson maps from JSON. The property nextDateGame reads the
 * "gamePreferences" key, and participantInfo may be null.
 */
package io.wondrous.sns.api.tmg.nextdate.model

import com.google.gson.annotations.SerializedName

data class TmgSnsNextDate(
    @SerializedName("gamePreferences")
    val nextDateGame: TmgNextDateGameData,
    @SerializedName("participantInfo")
    val participantInfo: TmgNextDateContestantData?,
    @SerializedName("incompatibleAction")
    val incompatibleAction: String,
    @SerializedName("queueCount")
    val queueCount: Int
)
