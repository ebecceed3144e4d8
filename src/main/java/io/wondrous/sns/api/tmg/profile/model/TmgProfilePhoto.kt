/*
 * Gson model of one profile photo, holding square and large image strings.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

data class TmgProfilePhoto(
        @SerializedName("square") val square: String?,
        @SerializedName("large") val large: String?
)
