/*
 * One date mapped from JSON: its creation time, a status string and the user's profile.
 */
package io.wondrous.sns.api.tmg.nextdate.response

import com.google.gson.annotations.SerializedName

data class TmgDateData(
    @SerializedName("createdDate")
    val createdDate: Long,
    @SerializedName("status")
    val status: String,
    @SerializedName("userInfo")
    val user: TmgDateUser
)
