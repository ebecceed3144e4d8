/*
 * Waits for the server's handshake reply on a newly opened WebSocket and reports the outcome to an
 * RxJava emitter. An established connection emits the socket; any other result emits a
 * ConnectionRefusedException. Text that fails to parse, or that is not a connection message, is
 * ignored. The optional cancellable passed to setCancellable is disposed when a connection message
 * or a failure arrives.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import com.google.gson.Gson
import com.google.gson.JsonParseException

import io.reactivex.Emitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Cancellable
import io.reactivex.internal.disposables.CancellableDisposable
import io.wondrous.sns.api.tmg.exception.ConnectionRefusedException

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class SocketConnectingListener(private val emitter: Emitter<WebSocket>, private val gson: Gson) : WebSocketListener() {

    private var disposable: Disposable? = null

    override fun onMessage(webSocket: WebSocket, text: String) {
        val message: SocketEnvelopeMessage = try {
            gson.fromJson(text, SocketEnvelopeMessage::class.java)
        } catch (e: JsonParseException) {
            // Unparseable text is dropped rather than failing the emitter, so the listener keeps
            // waiting for the handshake.
            return
        }
        when (message) {
            is SocketConnectionMessage -> {
                // Disposed before emitting, so the cancellable is released on both success and
                // refusal.
                disposable?.dispose()
                if (message.isConnectionEstablished) {
                    emitter.onNext(webSocket)
                } else {
                    emitter.onError(ConnectionRefusedException("Connection refused by the server: ${message.result}"))
                }
            }
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // A failure only releases the cancellable; it does not signal the emitter here.
        disposable?.dispose()
    }

    fun setCancellable(cancellable: Cancellable?) {
        // Passing null clears any earlier disposable, so later events dispose nothing.
        disposable = if (cancellable != null) CancellableDisposable(cancellable) else null
    }

}
