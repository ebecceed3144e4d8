/*
 * Gson model of a user badge, where the expiry date and tier may be missing from the JSON.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

data class TmgBadge(
        @SerializedName("rank") val rank: Int,
        @SerializedName("type") val type: String,
        @SerializedName("expiryDate") val expiryDate: String?,
        @SerializedName("tier") val tier: Int?
)
