package com.miratia.api.data

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the list from the "Viewers" key; a missing key gives null.
 */
data class Viewers(
    @SerializedName("Viewers")
    val viewers: List<Viewer>
)
