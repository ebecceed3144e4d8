/*
 * Describes one check-in at a venue, read from JSON: venue id, name, coordinates and a numeric
 * Timestamp.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class UserCheckin(
    @SerializedName("VenueID") val venueId: Int,
    @SerializedName("Name") val name: String,
    @SerializedName("Latitude") val latitude: Double,
    @SerializedName("Longitude") val longitude: Double,
    @SerializedName("Timestamp") val timestamp: Double
)
