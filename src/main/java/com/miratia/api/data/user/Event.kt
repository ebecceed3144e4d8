/*
 * Holds one event parsed by Gson from the JSON keys "Description", "Url" and "Attending", where
 * only description and url may be null.
 */
package com.miratia.api.data.user

import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName(
        "Description"
    )
    val description: String?,
    @SerializedName(
        "Url"
    )
    val url: String?,
    @SerializedName(
        "Attending"
    )
    val attending: Boolean
)
