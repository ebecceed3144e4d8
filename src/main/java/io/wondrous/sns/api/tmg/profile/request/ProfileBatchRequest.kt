/*
 * Describes one sub-request of a batch call as a URL plus HTTP method, built from a user id.
 */
package io.wondrous.sns.api.tmg.profile.request

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmStatic

data class ProfileBatchRequest(
        @SerializedName("url")
        val url: String,
        @SerializedName("method")
        val method: String = "GET"
) {
        companion object {
                @JvmStatic
                fun from(networkUserId: String): ProfileBatchRequest {
                        // For id "42" this yields url "/users/42" with method "GET"; the id goes
                        // into the path unescaped.
                        return ProfileBatchRequest(
                                url = "/users/$networkUserId"
                        )
                }
        }
}
