/*
 * Gson model that reads a single "token" string from JSON.
 */
package io.wondrous.sns.api.tmg.verification.model

import com.google.gson.annotations.SerializedName

data class TmgVerificationResponse(

    @SerializedName("token")
    val token: String
)
