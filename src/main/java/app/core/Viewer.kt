package app.core

import com.google.gson.annotations.SerializedName

/**
 * Nullable fields may be absent for a viewer. The user id and timestamp are always present.
 */
data class Viewer(
    @SerializedName("UserID") val userId: Int,
    @SerializedName("Name") val name: String?,
    @SerializedName("Thumbnail") val thumbnail: String?,
    @SerializedName("Latitude") val latitude: Double?,
    @SerializedName("Longitude") val longitude: Double?,
    @SerializedName("Birthday") val birthday: String?,
    @SerializedName("Timestamp") val timestamp: Float,
    @SerializedName("Distance") val distance: Float?
)
