/*
 * Published topic message: the topic name plus an optional payload, null by default, tagged by the
 * publish type constant.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.realtime.TopicEvent

data class SocketTopicMessage(
        @SerializedName("topic")
        val topic: String,
        @SerializedName("message")
        val message: TopicEvent? = null
) : SocketEnvelopeMessage {

    companion object {
        const val TYPE = "publish"
    }
}
