/*
 * Gson wrapper that unpacks the JSON Events array into a mutable list of Event.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Events(
    @SerializedName("Events")
    val events: ArrayList<Event>
)
