/*
 * Wraps a single reach count read from the JSON field Reach.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class EstimatedReach(
    @SerializedName("Reach") val reach: Int
)
