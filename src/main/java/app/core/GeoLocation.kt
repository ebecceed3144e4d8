package app.core

import com.google.gson.annotations.SerializedName

/**
 * A position sent with a new account.
 */
data class GeoLocation(
    @SerializedName("Latitude") val latitude: Double,
    @SerializedName("Longitude") val longitude: Double
)
