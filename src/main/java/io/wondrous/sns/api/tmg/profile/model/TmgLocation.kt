/*
 * Gson model of a user location, where the country, state and city can each be null.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

data class TmgLocation(
        @SerializedName("country") val country: String?,
        @SerializedName("state") val state: String?,
        @SerializedName("city") val city: String?
)
