/*
 * Mutable Gson-mapped holder of expiry, last-access, eTag, hit-count and comment fields, where
 * only hitCount is non-nullable.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class SecondaryRequest(
    @SerializedName("expires") var expires: String?,
    @SerializedName("lastAccess") var lastAccess: String?,
    @SerializedName("eTag") var eTag: String?,
    @SerializedName("hitCount") var hitCount: Int,
    @SerializedName("comment") var comment: String?,
)
