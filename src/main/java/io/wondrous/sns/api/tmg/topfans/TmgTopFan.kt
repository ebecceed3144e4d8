package io.wondrous.sns.api.tmg.topfans

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgProfile

/**
 * A top fan of a streamer as the server sends it: the fan's id, what they gave and their profile.
 */
data class TmgTopFan(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("profile")
    val profile: TmgProfile
)
