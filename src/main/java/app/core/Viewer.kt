package app.core

import app.core.t05

/**
 * Nullable fields may be absent for a viewer. The user id and timestamp are always present.
 */
data class Viewer(
    @t05("UserID") val userId: Int,
    @t05("Name") val name: String?,
    @t05("Thumbnail") val thumbnail: String?,
    @t05("Latitude") val latitude: Double?,
    @t05("Longitude") val longitude: Double?,
    @t05("Birthday") val birthday: String?,
    @t05("Timestamp") val timestamp: Float,
    @t05("Distance") val distance: Float?
)
