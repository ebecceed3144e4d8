package app.core

import com.google.gson.annotations.SerializedName

/**
 * Holds one name/value pair. The comment is optional and defaults to null.
 */
data class QueryString(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String,
    @SerializedName("comment") val comment: String? = null
)
