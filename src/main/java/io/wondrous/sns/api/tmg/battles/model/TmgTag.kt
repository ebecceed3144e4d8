package io.wondrous.sns.api.tmg.battles.model

import com.google.gson.annotations.SerializedName

/**
 * A battle tag as the server sends it.
 */
data class TmgTag(
    @SerializedName("name") val name: String,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("score") val score: Int = 0,
    @SerializedName("suggested") val suggested: Boolean = false,
    @SerializedName("authorized") val authorized: Boolean? = null,
    @SerializedName("allowedFeatures") val allowedFeatures: List<String>? = null
)
