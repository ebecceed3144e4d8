package com.miratia.api.data

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the list from the "Viewers" key; with every field defaulted, a missing key keeps its
 * default. userIds are plain viewers, paidViewers those who paid (with the amount); showDistance
 * tells whether the viewers may be listed by distance.
 */
data class Viewers(
    @SerializedName("Viewers")
    val viewers: List<Viewer> = emptyList(),
    @SerializedName("UserIDs")
    val userIds: List<Int> = emptyList(),
    @SerializedName("PaidViewers")
    val paidViewers: List<Viewer> = emptyList(),
    @SerializedName("ShowDistance")
    val showDistance: Boolean = true
)
