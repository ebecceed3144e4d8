// Stand-in for the Parse LiveQuery client (com.parse.livequery), not the real library.
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.net.URI;

/**
 * A client that subscribes Parse queries on a live query server and reports changes to the
 * matching objects.
 */
public interface ParseLiveQueryClient {

    <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query);

    /** Drops every subscription of the query. */
    <T extends ParseObject> void unsubscribe(ParseQuery<T> query);

    /** Drops one subscription of the query. */
    <T extends ParseObject> void unsubscribe(ParseQuery<T> query, SubscriptionHandling<T> subscriptionHandling);

    void connectIfNeeded();

    void reconnect();

    void disconnect();

    void registerListener(ParseLiveQueryClientCallbacks listener);

    void unregisterListener(ParseLiveQueryClientCallbacks listener);

    final class Factory {

        private Factory() {
        }

        /** A new client for the server at the URI. */
        public static ParseLiveQueryClient getClient(URI uri) {
            return new WebSocketLiveQueryClient(uri);
        }
    }
}
