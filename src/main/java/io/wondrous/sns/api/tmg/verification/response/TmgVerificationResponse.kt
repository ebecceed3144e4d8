/*
 * Holds the token string that Gson reads from a verification response.
 */
package io.wondrous.sns.api.tmg.verification.response

import com.google.gson.annotations.SerializedName

data class TmgVerificationResponse(
    @SerializedName("token") val token: String
)
