/*
 * Passes each WebSocket callback on to every listener in the list, with the same arguments. The
 * copy-on-write list lets listeners be added or removed from any thread, or from inside a
 * callback. Each dispatch iterates a snapshot, so such a change takes effect from the next
 * callback.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands every callback of one socket on to all the listeners added, in the order they were added.
 */
class CompositeWebsocketListener : WebSocketListener() {

    private val listeners = CopyOnWriteArrayList<WebSocketListener>()

    fun addListener(listener: WebSocketListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: WebSocketListener) {
        // Removes the first occurrence only; a listener added twice stays in once and keeps
        // getting callbacks.
        listeners.remove(listener)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        // An exception thrown by one listener stops the loop, so the listeners after it miss that
        // callback.
        listeners.forEach { it.onOpen(webSocket, response) }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        listeners.forEach { it.onMessage(webSocket, text) }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        listeners.forEach { it.onMessage(webSocket, bytes) }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        listeners.forEach { it.onClosing(webSocket, code, reason) }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        listeners.forEach { it.onClosed(webSocket, code, reason) }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        listeners.forEach { it.onFailure(webSocket, t, response) }
    }
}
