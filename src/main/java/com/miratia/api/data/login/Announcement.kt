package com.miratia.api.data.login

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a missing non-null field such as Message can still
 * arrive as null; priority falls back to 0 only when a no-arg constructor path keeps defaults.
 */
data class Announcement(
    @SerializedName("AnnouncementID")
    val AnnouncementID: Int,

    /** The body of the announcement. */
    @SerializedName("Message")
    val Message: String,

    /** The target URL of the announcement. */
    @SerializedName("Url")
    val Url: String?,

    /** The title of this announcement, if available */
    @SerializedName("Title")
    val Title: String?,

    /** The text on the button that leads to the Url. */
    @SerializedName("ButtonLabel")
    val ButtonLabel: String?,

    /** The priority of the announcement */
    @SerializedName("Priority")
    val priority: Int = 0,
)
