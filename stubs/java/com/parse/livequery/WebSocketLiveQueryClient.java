// Stand-in for the Parse LiveQuery client (com.parse.livequery), not the real library.
package com.parse.livequery;

import com.parse.LiveQueryCoding;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.net.URI;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A live query client that speaks parse-server's LiveQuery protocol over OkHttp's websocket: it
 * connects with the Parse client's application id and session, subscribes each query (its class
 * and conditions) and hands the create, enter, update, leave and delete events of the matching
 * objects to the query's subscription.
 */
final class WebSocketLiveQueryClient implements ParseLiveQueryClient {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private final URI mUri;
    private final Map<Integer, SubscriptionHandling<?>> mSubscriptions = new ConcurrentHashMap<>();
    private final List<ParseLiveQueryClientCallbacks> mListeners = new CopyOnWriteArrayList<>();
    private final AtomicInteger mRequestIds = new AtomicInteger();
    private WebSocket mSocket;
    private boolean mConnected;
    private boolean mClosing;

    WebSocketLiveQueryClient(URI uri) {
        mUri = uri;
    }

    @Override
    public <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query) {
        SubscriptionHandling<T> handling = new SubscriptionHandling<>(query);
        int requestId = mRequestIds.incrementAndGet();
        mSubscriptions.put(requestId, handling);
        synchronized (this) {
            if (mConnected) {
                send(subscribeOp(requestId, handling));
            }
        }
        connectIfNeeded();
        return handling;
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query) {
        for (Map.Entry<Integer, SubscriptionHandling<?>> e : mSubscriptions.entrySet()) {
            if (e.getValue().getQuery() == query) {
                drop(e.getKey());
            }
        }
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query, SubscriptionHandling<T> handling) {
        for (Map.Entry<Integer, SubscriptionHandling<?>> e : mSubscriptions.entrySet()) {
            if (e.getValue() == handling) {
                drop(e.getKey());
            }
        }
    }

    private void drop(int requestId) {
        SubscriptionHandling<?> handling = mSubscriptions.remove(requestId);
        if (handling != null) {
            handling.didUnsubscribe();
            try {
                send(new JSONObject().put("op", "unsubscribe").put("requestId", requestId));
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public synchronized void connectIfNeeded() {
        if (mSocket == null) {
            mClosing = false;
            mSocket = HTTP.newWebSocket(new Request.Builder().url(mUri.toString().replaceFirst("^ws", "http")).build(), new Listener());
        }
    }

    /** A requested reconnect, so its disconnect is reported as user-initiated. */
    @Override
    public void reconnect() {
        disconnect();
        connectIfNeeded();
    }

    @Override
    public void disconnect() {
        WebSocket socket;
        synchronized (this) {
            socket = mSocket;
            mSocket = null;
            mConnected = false;
            mClosing = true;
        }
        if (socket != null) {
            socket.close(1000, "disconnect");
            closed(true);
        }
    }

    @Override
    public void registerListener(ParseLiveQueryClientCallbacks listener) {
        mListeners.add(listener);
    }

    @Override
    public void unregisterListener(ParseLiveQueryClientCallbacks listener) {
        mListeners.remove(listener);
    }

    private synchronized void send(JSONObject op) {
        if (mSocket != null) {
            mSocket.send(op.toString());
        }
    }

    private JSONObject subscribeOp(int requestId, SubscriptionHandling<?> handling) {
        try {
            JSONObject op = new JSONObject().put("op", "subscribe").put("requestId", requestId)
                    .put("query", LiveQueryCoding.query(handling.getQuery()));
            String session = LiveQueryCoding.sessionToken();
            return session == null ? op : op.put("sessionToken", session);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void closed(boolean userInitiated) {
        for (SubscriptionHandling<?> handling : mSubscriptions.values()) {
            handling.didUnsubscribe();
        }
        for (ParseLiveQueryClientCallbacks listener : mListeners) {
            listener.onLiveQueryClientDisconnected(this, userInitiated);
        }
    }

    private void received(JSONObject message) throws JSONException {
        String op = message.getString("op");
        SubscriptionHandling<?> handling = message.has("requestId") ? mSubscriptions.get(message.getInt("requestId")) : null;
        switch (op) {
            case "connected":
                synchronized (this) {
                    mConnected = true;
                }
                for (ParseLiveQueryClientCallbacks listener : mListeners) {
                    listener.onLiveQueryClientConnected(this);
                }
                // Subscriptions made before the connection (or a reconnect) are sent now.
                for (Map.Entry<Integer, SubscriptionHandling<?>> e : mSubscriptions.entrySet()) {
                    send(subscribeOp(e.getKey(), e.getValue()));
                }
                break;
            case "subscribed":
                if (handling != null) handling.didSubscribe();
                break;
            // Ignored because drop already removed and flagged the subscription when
            // unsubscribing; the library instead does both only when this reply from the server
            // arrives.
            case "unsubscribed":
                break;
            case "error":
                LiveQueryException error = new LiveQueryException(message.optString("error") + " (" + message.optInt("code") + ")");
                if (handling != null) {
                    handling.didFail(error);
                } else {
                    for (ParseLiveQueryClientCallbacks listener : mListeners) {
                        listener.onLiveQueryError(this, error);
                    }
                }
                break;
            default:
                if (handling != null) {
                    SubscriptionHandling.Event event = SubscriptionHandling.Event.valueOf(op.toUpperCase(Locale.ROOT));
                    handling.didReceive(event, LiveQueryCoding.object(message.getJSONObject("object")));
                }
        }
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            try {
                JSONObject connect = new JSONObject().put("op", "connect")
                        .put("applicationId", LiveQueryCoding.applicationId())
                        .put("clientKey", LiveQueryCoding.clientKey());
                String session = LiveQueryCoding.sessionToken();
                webSocket.send((session == null ? connect : connect.put("sessionToken", session)).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                received(new JSONObject(text));
            } catch (JSONException e) {
                for (ParseLiveQueryClientCallbacks listener : mListeners) {
                    listener.onLiveQueryError(WebSocketLiveQueryClient.this, new LiveQueryException("Bad message: " + text));
                }
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            gone(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            for (ParseLiveQueryClientCallbacks listener : mListeners) {
                listener.onSocketError(WebSocketLiveQueryClient.this, t);
            }
            gone(webSocket);
        }

        private void gone(WebSocket webSocket) {
            synchronized (WebSocketLiveQueryClient.this) {
                if (mSocket != webSocket || mClosing) {
                    return;
                }
                mSocket = null;
                mConnected = false;
            }
            closed(false);
        }
    }
}
