package app.core

import app.core.t05

/**
 * Field names map to the server keys given in t05; thumbnail and distance may be absent.
 */
data class Meet(
    @field:t05("MeetID") val meetId: Int,
    @field:t05("UserID") val userId: Int,
    @field:t05("Name") val name: String,
    @field:t05("Thumbnail") val thumbnail: String?,
    @field:t05("Distance") val distance: Float?,
    @field:t05("Description") val description: String,
    @field:t05("Timestamp") val timestamp: Float
)
