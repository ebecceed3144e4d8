/*
 * Implements every socket callback by writing one line to the Android log under the given tag.
 * Open and closed are logged at info, failure as a warning with its throwable, closing at debug,
 * and messages at verbose.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import android.util.Log

import okhttp3.Response

import okio.ByteString

class LoggingRealtimeListener(private val tag: String) : RealtimeSocketListener {

    override fun onOpen(response: Response) {
        Log.i(tag, "onOpen: $response")
    }

    override fun onFailure(t: Throwable, response: Response?) {
        Log.w(tag, "onFailure: $response", t)
    }

    override fun onClosing(code: Int, reason: String) {
        Log.d(tag, "onClosing $code $reason")
    }

    override fun onMessage(text: String) {
        Log.v(tag, "onMessage $text")
    }

    override fun onMessage(bytes: ByteString) {
        // Only the byte count is logged, not the payload.
        Log.v(tag, "onMessage: [${bytes.size()} bytes]")
    }

    override fun onClosed(code: Int, reason: String) {
        Log.i(tag, "onClosed: $code $reason")
    }

}
