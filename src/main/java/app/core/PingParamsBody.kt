package app.core

/**
 * Location body for a ping. countryCode may be null, but the coordinates may not.
 */
data class PingParamsBody (
        @JsonKey("latitude")
        val latitude: Double,
        @JsonKey("longitude")
        val longitude: Double,
        @JsonKey("countryCode")
        val countryCode: String?
)
