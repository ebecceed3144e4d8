/*
 * Gson model of an OAuth error body; fields absent from the JSON stay null.
 */
package io.wondrous.sns.oauth

import com.google.gson.annotations.SerializedName

data class OAuthErrorResponse(
    @SerializedName("error") val error: String? = null,
    @SerializedName("error_description") val error_description: String? = null,
    @SerializedName("error_uri") val error_uri: String? = null
) {
    companion object {
        /**
         * Compared against the error field.
         */
        const val ERROR_TYPE_INVALID_GRANT = "invalid_grant"
    }
}
