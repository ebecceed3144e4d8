/*
 * Sends presence RPCs over the shared socket: subscribing sends setActive and unsubscribing sends
 * setInactive. Both carry the same feature names as a services list.
 */
package io.wondrous.sns.api.tmg.realtime

import com.google.gson.Gson

import io.wondrous.sns.api.tmg.realtime.internal.PresenceArgs
import io.wondrous.sns.api.tmg.realtime.internal.RealtimeRpcMethod

import okhttp3.WebSocket

class RealtimePresenceSubscription(
        socket: WebSocket,
        gson: Gson,
        private vararg val features: String
) : RealtimeSubscription(socket, gson) {

    override fun createSubscribeMessage() = RealtimeRpcMethod("setActive", PresenceArgs(features.toList()))

    override fun createUnsubscribeMessage() = RealtimeRpcMethod("setInactive", PresenceArgs(features.toList()))
}
