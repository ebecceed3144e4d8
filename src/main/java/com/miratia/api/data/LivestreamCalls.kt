/*
 * Gson wrapper that unpacks the list found under the JSON key Calls.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class LivestreamCalls(
    @SerializedName("Calls") val calls: List<LivestreamCall>
)
