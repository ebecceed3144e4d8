/*
 * Holds one contestant's data as parsed by Gson from the server's JSON, with each property bound
 * to the key named in its @SerializedName.
 */
package io.wondrous.sns.api.tmg.nextdate.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

/**
 * timeLeftSeconds reads the "timeLeft" key and loveMeterRating reads "loveOmeterRating", so
 * renaming a property must keep its annotation key unchanged.
 */
data class TmgNextDateContestantData(
    @SerializedName("userNetworkId")
    val userNetworkId: String,
    @SerializedName("streamClientId")
    val streamClientId: String,
    @SerializedName("timeLeft")
    val timeLeftSeconds: Long,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("loveOmeterRating")
    val loveMeterRating: Float?,
    @SerializedName("images")
    val images: List<TmgProfilePhoto>?,
    @SerializedName("dateMatch")
    val dateMatch: Boolean?,
    @SerializedName("availableVotes")
    val availableVotes: Int,
    @SerializedName("oneVoteInPercents")
    val oneVoteInPercents: Float
)
