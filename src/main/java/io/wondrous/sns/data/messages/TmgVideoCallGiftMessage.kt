/*
 * Delivers a gift sent during a video call, with the gift details held in payload. Application and
 * incompatible action come from TmgVideoCallMessage.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallGiftResponse
import io.wondrous.sns.data.model.MessageType

data class TmgVideoCallGiftMessage(
    @SerializedName("payload")
    val payload: TmgVideoCallGiftResponse,
    @SerializedName("type")
    override val type: MessageType = MessageType.VIDEO_CALL_GIFT
) : TmgVideoCallMessage
