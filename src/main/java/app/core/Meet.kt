package app.core

import com.google.gson.annotations.SerializedName

/**
 * Field names map to the server keys given in SerializedName; thumbnail and distance may be absent.
 */
data class Meet(
    @field:SerializedName("MeetID") val meetId: Int,
    @field:SerializedName("UserID") val userId: Int,
    @field:SerializedName("Name") val name: String,
    @field:SerializedName("Thumbnail") val thumbnail: String?,
    @field:SerializedName("Distance") val distance: Float?,
    @field:SerializedName("Description") val description: String,
    @field:SerializedName("Timestamp") val timestamp: Float
)
