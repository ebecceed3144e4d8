/*
 * Gson model of a user profile from the profile API. It nests the photo, location, relations and
 * broadcast models.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

data class TmgProfile(
        @SerializedName("id") val id: String,
        @SerializedName("network") val network: String,
        @SerializedName("firstName") val firstName: String,
        @SerializedName("lastName") val lastName: String?,
        @SerializedName("gender") val gender: String,
        @SerializedName("age") val age: Int,
        @SerializedName("profileImages") val profileImages: List<TmgProfilePhoto>?,
        @SerializedName("location") val location: TmgLocation?,
        @SerializedName("relations") val relations: TmgRelations?,
        @SerializedName("broadcast") val broadcast: TmgUserBroadcastDetails?
)
