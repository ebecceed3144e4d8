/*
 * Gson model of a venue check-in with name, coordinates and a timestamp, all read from PascalCase
 * JSON keys.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class UserCheckin(
    @SerializedName("VenueID") val venueId: Int,
    @SerializedName("Name") val name: String,
    @SerializedName("Latitude") val latitude: Double,
    @SerializedName("Longitude") val longitude: Double,
    @SerializedName("Timestamp") val timestamp: Double
)
