package com.miratia.api.data

import com.google.gson.annotations.SerializedName

/**
 * Only userId and timestamp are non-null; name, thumbnail, location, birthday and distance may be
 * absent, so callers must null-check them.
 */
data class Viewer(
    @SerializedName("UserID")
    val userId: Int,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Thumbnail")
    val thumbnail: String?,
    @SerializedName("Latitude")
    val latitude: Double?,
    @SerializedName("Longitude")
    val longitude: Double?,
    @SerializedName("Birthday")
    val birthday: String?,
    @SerializedName("Timestamp")
    val timestamp: Float,
    @SerializedName("Distance")
    val distance: Float?
) {
    /** Whether the viewer paid to see the profile, and how much. */
    var paid: Boolean = false
    @SerializedName("Amount")
    var amount: Int = 0

    /** When the profile was viewed (the Timestamp). */
    val time: Float
        get() = timestamp

    /** A viewer known by id only: a plain viewer, a paid one with its amount, or a timed view. */
    constructor(userId: Int, paid: Boolean = false, amount: Int = 0, time: Float = 0f) :
        this(userId, null, null, null, null, null, time, null) {
        this.paid = paid
        this.amount = amount
    }
}
