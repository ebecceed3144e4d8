/*
 * Gson wrapper that unpacks the list found under the JSON key Growls.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Growls(
    @SerializedName("Growls") val Growls: List<Growl>
)
