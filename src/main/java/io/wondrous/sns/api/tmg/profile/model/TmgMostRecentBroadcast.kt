/*
 * Gson model of a user's latest broadcast: when it was updated and whether it is active.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

data class TmgMostRecentBroadcast(
        @SerializedName("updatedAt") val updatedAt: Long,
        @SerializedName("isActive") val isActive: Boolean
)
