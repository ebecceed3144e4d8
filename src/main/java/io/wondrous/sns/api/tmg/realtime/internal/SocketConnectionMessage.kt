/*
 * Connection handshake reply. Only a result equal to "established" counts as success, so a null or
 * any other value means refused.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.annotations.SerializedName

data class SocketConnectionMessage(
        @SerializedName("result")
        internal val result: String? = null
) : SocketEnvelopeMessage {

    val isConnectionEstablished: Boolean
        get() = "established" == result

    companion object {
        const val TYPE = "connection"
    }
}
