/*
 * Forwards each OkHttp WebSocketListener callback to the listener with the same arguments minus
 * the WebSocket. Text and binary messages stay on separate onMessage overloads.
 */
package io.wondrous.sns.api.tmg.realtime

import io.wondrous.sns.api.tmg.realtime.internal.RealtimeSocketListener
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * Hands the callbacks of the socket on to a [RealtimeSocketListener], which doesn't see the socket.
 */
class StreamWebsocketAdapter(private val listener: RealtimeSocketListener) : WebSocketListener() {

    /**
     * The listener's methods must return Unit for these expression bodies to override the
     * Unit-returning callbacks.
     */
    override fun onOpen(webSocket: WebSocket, response: Response) = listener.onOpen(response)

    override fun onMessage(webSocket: WebSocket, text: String) = listener.onMessage(text)

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) = listener.onMessage(bytes)

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = listener.onClosing(code, reason)

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = listener.onClosed(code, reason)

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = listener.onFailure(t, response)
}
