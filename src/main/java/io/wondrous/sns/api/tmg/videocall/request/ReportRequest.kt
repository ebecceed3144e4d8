/*
 * Report body naming the user and the call; reportFile may be null.
 */
package io.wondrous.sns.api.tmg.videocall.request

import com.google.gson.annotations.SerializedName

class ReportRequest(
    @SerializedName("userId") val userId: String,
    @SerializedName("callId") val callId: String,
    @SerializedName("reportFile") val reportFile: String?
)
