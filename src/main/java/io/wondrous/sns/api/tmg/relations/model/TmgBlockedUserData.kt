/*
 * Gson model pairing a blocked user's network id with its blockedAt Long.
 */
package io.wondrous.sns.api.tmg.relations.model

import com.google.gson.annotations.SerializedName

data class TmgBlockedUserData(
    @SerializedName("networkUserId") val networkUserId: String,
    @SerializedName("blockedAt")     val blockedAt: Long
)
