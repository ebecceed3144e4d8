/*
 * Gson model of an OAuth token response; every field is a nullable string, so expires_in is not
 * parsed as a number here.
 */
package io.wondrous.sns.oauth

import com.google.gson.annotations.SerializedName

data class OAuthResponse(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("sub") val sub: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("scope") val scope: String? = null,
    @SerializedName("expires_in") val expires_in: String? = null
)
