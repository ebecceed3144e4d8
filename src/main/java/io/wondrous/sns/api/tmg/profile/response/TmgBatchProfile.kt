/*
 * Pairs one batch sub-response's numeric status with its deserialized profile body.
 */
package io.wondrous.sns.api.tmg.profile.response

import com.google.gson.annotations.SerializedName

data class TmgBatchProfile(
        @SerializedName("status")
        val status: Int,
        @SerializedName("body")
        val body: ProfileResponse
)
