/*
 * Only onFailure is overridden; the other callbacks keep WebSocketListener's empty behavior, so
 * open and close events don't reach the emitter.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import io.reactivex.Emitter
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Ends the socket stream with the error when the socket fails.
 */
class SocketFailureListener(private val emitter: Emitter<WebSocket>) : WebSocketListener() {

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        emitter.onError(t)
    }
}
