/*
 * Holds the Timestamp number from a JSON payload and is Parcelable, so it can be passed in an
 * Android Bundle.
 */
package com.miratia.api.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class UnlockMessage(
    @SerializedName("Timestamp") val timestamp: Double): Parcelable {
}
