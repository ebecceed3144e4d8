/*
 * Gson request body carrying latitude, longitude and an optional country code.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class PingParamsBody (
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double,
        @SerializedName("countryCode")
        val countryCode: String?
)
