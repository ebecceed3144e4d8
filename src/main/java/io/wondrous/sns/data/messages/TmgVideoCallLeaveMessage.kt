/*
 * Signals leaving a video call. Its type is UNKNOWN unless one is supplied.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.MessageType

data class TmgVideoCallLeaveMessage(
    @SerializedName("type")
    override val type: MessageType = MessageType.UNKNOWN
) : TmgVideoCallMessage
