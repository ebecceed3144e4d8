/*
 * Base for subscriptions sent over a socket. Subclasses build the subscribe and unsubscribe RPC
 * objects. subscribe and unsubscribe serialize those objects with Gson and send the JSON text,
 * returning whether the socket accepted it.
 */
package io.wondrous.sns.api.tmg.realtime

import com.google.gson.Gson

import io.reactivex.disposables.Disposable
import io.wondrous.sns.api.tmg.realtime.internal.RealtimeRpcMethod

import okhttp3.WebSocket

abstract class RealtimeSubscription(
        private val socket: WebSocket,
        private val gson: Gson
) : Disposable {
    private var subscribed: Boolean = false

    fun subscribe(): Boolean {
        // The flag changes before sending, so isDisposed follows the last request even when send
        // returns false.
        subscribed = true
        return socket.send(gson.toJson(createSubscribeMessage()))
    }

    fun unsubscribe(): Boolean {
        subscribed = false
        return socket.send(gson.toJson(createUnsubscribeMessage()))
    }

    override fun dispose() {
        unsubscribe()
    }

    override fun isDisposed() = !subscribed

    internal abstract fun createSubscribeMessage(): RealtimeRpcMethod

    internal abstract fun createUnsubscribeMessage(): RealtimeRpcMethod
}
