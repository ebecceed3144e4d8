/*
 * One date night entry: its creation time, whether it was claimed, and the user's profile.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

data class TmgDateNightData(
    @SerializedName("createdDate")
    val createdDate: Long,
    @SerializedName("isClaimed")
    val isClaimed: Boolean,
    @SerializedName("userInfo")
    val user: TmgDateUser
)
