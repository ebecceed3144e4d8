/*
 * Start-call body, in which the userId property is sent as calleeId.
 */
package io.wondrous.sns.api.tmg.videocall.request

import com.google.gson.annotations.SerializedName

data class StartCallRequest(
    @SerializedName("calleeId") val userId: String
)
