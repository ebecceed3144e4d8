/*
 * Mirrors the WebSocket callbacks without the socket parameter. Every method defaults to a no-op,
 * so implementers override only the events they need.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import okhttp3.Response

import okio.ByteString

interface RealtimeSocketListener {

    fun onOpen(response: Response) = Unit

    fun onFailure(t: Throwable, response: Response?) = Unit

    fun onClosing(code: Int, reason: String) = Unit

    fun onMessage(text: String) = Unit

    fun onMessage(bytes: ByteString) = Unit

    fun onClosed(code: Int, reason: String) = Unit
}
