package com.miratia.api.data

import com.google.gson.annotations.SerializedName

/**
 * Represents a collection of Location objects received from an API call
 */
data class LocationSearchResults(

        @SerializedName("Results")
        val results: ArrayList<Location>
)
