/*
 * Maps one user record from JSON; Gson binds each capitalized key to a property.
 */
package com.miratia.api.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Missing Name, CheckIn or Thumbnail keys leave those fields null, and Parcelize makes the record
 * passable between screens.
 */
@Parcelize
data class User (
    @SerializedName("UserID") val userId: Int,
    @SerializedName("Online") val online: Boolean,
    @SerializedName("Name") val name: String?,
    @SerializedName("CheckIn") val checkIn: String?,
    @SerializedName("Thumbnail") val Thumbnail: String?,
    @SerializedName("Traveling") val traveling: Boolean

): Parcelable {
}
