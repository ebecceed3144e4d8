/*
 * Bridges an OkHttp WebSocket into an RxJava Flowable. Each text frame is parsed with Gson into a
 * SocketEnvelopeMessage and emitted, and a completed close handshake completes the stream.
 */
package io.wondrous.sns.api.tmg.realtime;

import com.google.gson.Gson;

import io.reactivex.FlowableEmitter;
import io.wondrous.sns.api.tmg.realtime.internal.SocketEnvelopeMessage;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketStreamCallbacks extends WebSocketListener {

    private final FlowableEmitter<SocketEnvelopeMessage> mEmitter;
    private final Gson mGson;

    public WebSocketStreamCallbacks(FlowableEmitter<SocketEnvelopeMessage> emitter, Gson gson) {
        mEmitter = emitter;
        mGson = gson;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        // Each text frame becomes exactly one onNext. Only the String overload is overridden, so
        // binary frames are not forwarded.
        mEmitter.onNext(mGson.fromJson(text, SocketEnvelopeMessage.class));
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // The close code and reason are dropped; downstream only sees completion.
        mEmitter.onComplete();
    }

}
