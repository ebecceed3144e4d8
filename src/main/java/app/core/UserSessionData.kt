package app.core

import com.google.gson.annotations.SerializedName
import com.miratia.api.data.Location

/**
 * The session data the server returns for the signed-in user (the login response): the last
 * location, the analytics user properties, the announcements to show and the terms version.
 */
data class UserSessionData(
    @SerializedName("Location") val location: Location?,
    @SerializedName("UserProperties") val userProperties: Map<String, String>?,
    @SerializedName("Announcements") val announcements: List<Announcement>?,
    @SerializedName("TosUpdateRequired") val isTosUpdateRequired: Boolean,
    @SerializedName("TOSVer") val tosVersion: Int,
)
