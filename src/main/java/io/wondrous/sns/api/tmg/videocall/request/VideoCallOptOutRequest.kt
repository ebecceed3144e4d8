/*
 * Opt-out body that gives its timeout as a whole number of seconds.
 */
package io.wondrous.sns.api.tmg.videocall.request

import com.google.gson.annotations.SerializedName

data class VideoCallOptOutRequest(
    @SerializedName("timeoutSecs") val timeoutSecs: Long
)
