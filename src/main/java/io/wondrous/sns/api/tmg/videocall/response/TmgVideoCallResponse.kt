/*
 * Gson-mapped video call reply: state and channel name as strings, caller and callee ids, and a
 * nested StreamClientId pair.
 */
package io.wondrous.sns.api.tmg.videocall.response

import com.google.gson.annotations.SerializedName

data class TmgVideoCallResponse(
    @SerializedName("state")
    val state: String,
    @SerializedName("channelName")
    val channelName: String,
    @SerializedName("calleeId")
    val calleeId: String,
    @SerializedName("callerId")
    val callerId: String,
    @SerializedName("streamClientId")
    val streamClientId: StreamClientId
)
