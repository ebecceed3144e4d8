// Stand-in for the Parse LiveQuery client (com.parse.livequery), not the real library.
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A live query client with no server behind it: it keeps its subscriptions and listeners and
 * confirms each subscription once "connected", but no object events ever arrive.
 */
final class LocalLiveQueryClient implements ParseLiveQueryClient {

    private final URI mUri;
    private final List<SubscriptionHandling<?>> mSubscriptions = new CopyOnWriteArrayList<>();
    private final List<ParseLiveQueryClientCallbacks> mListeners = new CopyOnWriteArrayList<>();
    private boolean mConnected;

    LocalLiveQueryClient(URI uri) {
        mUri = uri;
    }

    @Override
    public <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query) {
        SubscriptionHandling<T> handling = new SubscriptionHandling<>(query);
        mSubscriptions.add(handling);
        connectIfNeeded();
        handling.didSubscribe();
        return handling;
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query) {
        for (SubscriptionHandling<?> handling : mSubscriptions) {
            if (handling.getQuery() == query) {
                mSubscriptions.remove(handling);
                handling.didUnsubscribe();
            }
        }
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query, SubscriptionHandling<T> handling) {
        if (mSubscriptions.remove(handling)) {
            handling.didUnsubscribe();
        }
    }

    @Override
    public synchronized void connectIfNeeded() {
        if (!mConnected) {
            mConnected = true;
            for (ParseLiveQueryClientCallbacks listener : mListeners) {
                listener.onLiveQueryClientConnected(this);
            }
            // Subscriptions made before a disconnect are confirmed again on the new connection.
            for (SubscriptionHandling<?> handling : mSubscriptions) {
                handling.didSubscribe();
            }
        }
    }

    /** A requested reconnect, so its disconnect is reported as user-initiated. */
    @Override
    public synchronized void reconnect() {
        disconnect();
        connectIfNeeded();
    }

    @Override
    public synchronized void disconnect() {
        if (mConnected) {
            mConnected = false;
            for (SubscriptionHandling<?> handling : mSubscriptions) {
                handling.didUnsubscribe();
            }
            for (ParseLiveQueryClientCallbacks listener : mListeners) {
                listener.onLiveQueryClientDisconnected(this, true);
            }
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

    @Override
    public String toString() {
        return "LocalLiveQueryClient{" + mUri + ", connected=" + mConnected + "}";
    }
}
