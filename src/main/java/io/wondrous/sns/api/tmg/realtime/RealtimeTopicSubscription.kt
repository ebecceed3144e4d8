/*
 * Joins or leaves one topic by sending subscribe or unsubscribe RPCs whose arguments carry the
 * topic under the channel key.
 */
package io.wondrous.sns.api.tmg.realtime

import com.google.gson.Gson

import io.wondrous.sns.api.tmg.realtime.internal.RealtimeRpcMethod
import io.wondrous.sns.api.tmg.realtime.internal.SubscribeArgs

import okhttp3.WebSocket

class RealtimeTopicSubscription(
        socket: WebSocket,
        gson: Gson,
        private val topic: String
) : RealtimeSubscription(socket, gson) {


    override fun createSubscribeMessage() = RealtimeRpcMethod("subscribe", SubscribeArgs(topic))

    override fun createUnsubscribeMessage() = RealtimeRpcMethod("unsubscribe", SubscribeArgs(topic))
}
