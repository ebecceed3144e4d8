/*
 * Subscription acknowledgement naming the topic, identified by the suback type constant.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

data class SocketSubscribeAckMessage(
        @SerializedName("topic")
        val topic: String
) : SocketEnvelopeMessage {

    companion object {
        const val TYPE = "suback"
    }
}
