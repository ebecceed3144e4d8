/*
 * Carries a video call response payload and its message type as Gson-mapped fields, exposed
 * through TmgVideoCallMessage.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallResponse
import io.wondrous.sns.data.model.MessageType

/**
 * The type is UNKNOWN when a caller omits it.
 */
data class TmgVideoCallResponseMessage(

    @field:SerializedName("payload")
    val payload: TmgVideoCallResponse,

    @field:SerializedName("type")
    override val type: MessageType = MessageType.UNKNOWN

) : TmgVideoCallMessage
