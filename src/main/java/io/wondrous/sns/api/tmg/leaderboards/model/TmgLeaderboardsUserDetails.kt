/*
 * Gson-mapped user details for a leaderboard row. Only the id is required. The first and last
 * name, location and broadcast details default to null, and the images default to an empty list.
 */
package io.wondrous.sns.api.tmg.leaderboards.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto
import io.wondrous.sns.api.tmg.profile.model.TmgUserBroadcastDetails

data class TmgLeaderboardsUserDetails(
    @SerializedName("id")
    val id: String,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("images")
    val images: List<TmgProfilePhoto> = emptyList(),
    @SerializedName("location")
    val location: TmgLocation? = null,
    @SerializedName("broadcast")
    val broadcast: TmgUserBroadcastDetails? = null
)
