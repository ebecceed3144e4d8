/*
 * Search criteria that Gson writes to JSON under lowercase camelCase keys, so renaming a
 * SerializedName changes what the server receives.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

/**
 * No field is nullable or has a default, so callers must supply all eighteen values: age, height
 * and weight come as min/max Int pairs, the other filters are Strings, and there are three Boolean
 * flags.
 */
data class UserSearchRequest (
    @SerializedName("nameSearchType") val nameSearchType: Int,
    @SerializedName("name") val name: String,
    @SerializedName("minAge") val minAge: Int,
    @SerializedName("maxAge") val maxAge: Int,
    @SerializedName("minHeight") val minHeight: Int,
    @SerializedName("maxHeight") val maxHeight: Int,
    @SerializedName("minWeight") val minWeight: Int,
    @SerializedName("maxWeight") val maxWeight: Int,
    @SerializedName("race") val race: String,
    @SerializedName("status") val status: String,
    @SerializedName("iAm") val iAm: String,
    @SerializedName("lookingFor") val lookingFor: String,
    @SerializedName("lastActive") val lastActive: String,
    @SerializedName("signup") val signup: String,
    @SerializedName("photosOnly") val photosOnly: Boolean,
    @SerializedName("onlineOnly") val onlineOnly: Boolean,
    @SerializedName("traveling") val traveling: Boolean,
    @SerializedName("emails") val emails: String
)
