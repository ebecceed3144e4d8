/*
 * Holds the reply to the next call in TmgNextDateApi, naming the next contestant; its queue,
 * reason and round fields are nullable, so the reply may leave them out.
 */
package io.wondrous.sns.api.tmg.nextdate.model

import com.google.gson.annotations.SerializedName

data class TmgNextDateContestantInfo(
    @SerializedName("userNetworkId")
    val userNetworkId: String,
    @SerializedName("streamClientId")
    val streamClientId: String,
    @SerializedName("queueCount")
    val queueCount: Int?,
    @SerializedName("reason")
    val reason: String?,
    @SerializedName("currentRound")
    val currentRound: Int?,
    @SerializedName("datedRound")
    val datedRound: Int?
)
