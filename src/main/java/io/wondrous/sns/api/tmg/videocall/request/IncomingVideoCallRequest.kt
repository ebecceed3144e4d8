/*
 * Body for updating a call, carrying only its state string.
 */
package io.wondrous.sns.api.tmg.videocall.request

import com.google.gson.annotations.SerializedName

data class IncomingVideoCallRequest(
    @SerializedName("state") val state: String
)
