/*
 * Subscribes Parse LiveQuery callbacks to a query or to one object and returns a CleanupHandler
 * that later removes the subscription. An object subscription becomes a query on the object's
 * class filtered by its objectId, then takes the query path. Overloads without a client build one
 * from the global WebSocket URI and mark it to be disconnected on cleanup. Overloads given a
 * client leave its connection alone. A subscription error triggers cleanup before the caller's
 * error callback runs.
 */
package io.wondrous.sns.api.parse.live;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.LiveQueryException;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;
import com.parse.livequery.SubscriptionHandling.Event;
import com.parse.livequery.SubscriptionHandling.HandleErrorCallback;
import com.parse.livequery.SubscriptionHandling.HandleEventsCallback;

import io.wondrous.sns.api.parse.config.GlobalConfig;

import java.net.URI;

public class LiveObjects {

    private static final String TAG = LiveObjects.class.getSimpleName();
    private LiveObjects() {
    }

    public static ParseLiveQueryClient newClient() {
        return newClient(GlobalConfig.getInstance().getWebSocketUri());
    }

    public static ParseLiveQueryClient newClient(URI uri) {
        return ParseLiveQueryClient.Factory.getClient(uri);
    }

    public static <T extends ParseObject> CleanupHandler<T> subscribeToObject(T object,
        HandleEventsCallback<T> callback,
        HandleErrorCallback<T> errorCallback) {
        // The client made here belongs to this subscription alone, so passing true lets cleanup
        // disconnect it as well.
        return subscribeToObject(newClient(), object, callback, errorCallback, true);
    }

    public static <T extends ParseObject> CleanupHandler<T> subscribeToObject(ParseLiveQueryClient client,
        T object,
        HandleEventsCallback<T> callback,
        HandleErrorCallback<T> errorCallback) {
        // A client from the caller may carry other subscriptions, so cleanup only unsubscribes and
        // never disconnects it.
        return subscribeToObject(client, object, callback, errorCallback, false);
    }

    public static <T extends ParseObject> CleanupHandler<T> subscribeToQuery(ParseQuery<T> query,
        HandleEventsCallback<T> callback,
        HandleErrorCallback<T> errorCallback) {
        return subscribeToQuery(newClient(), query, callback, errorCallback, true);
    }

    public static <T extends ParseObject> CleanupHandler<T> subscribeToQuery(ParseLiveQueryClient client,
        ParseQuery<T> query,
        HandleEventsCallback<T> callback,
        HandleErrorCallback<T> errorCallback) {
        return subscribeToQuery(client, query, callback, errorCallback, false);
    }

    /**
     * Always returns null, so callers can write handler = cleanup(handler) to release and drop
     * their reference in one step; a null handler is ignored.
     */
    public static <T extends ParseObject> CleanupHandler<T> cleanup(CleanupHandler<T> handler) {
        if (handler != null) {
            handler.cleanup();
        }
        return null;
    }

    static <T extends ParseObject> CleanupHandler<T> subscribeToObject(ParseLiveQueryClient client,
        T object,
        HandleEventsCallback<T> callback,
        HandleErrorCallback<T> errorCallback,
        boolean disconnectOnCleanup) {
        // Matching on objectId limits events to this single object within its class.
        ParseQuery<T> query = ParseQuery.<T>getQuery(object.getClassName())
            .whereEqualTo("objectId", object.getObjectId());
        return subscribeToQuery(client, query, callback, errorCallback, disconnectOnCleanup);
    }

    static <T extends ParseObject> CleanupHandler<T> subscribeToQuery(ParseLiveQueryClient client,
        ParseQuery<T> query,
        HandleEventsCallback<T> callback,
        HandleErrorCallback<T> errorCallback,
        boolean disconnectOnCleanup) {

        // The subscription has to exist before the cleaner is built, because the cleaner needs the
        // handling to unsubscribe it.
        SubscriptionHandling<T> handling = client.subscribe(query);
        CleanupHandlerImpl<T> cleaner = new CleanupHandlerImpl<>(client, query, handling, disconnectOnCleanup);
        handling.handleError(new HandleErrorCallback<T>() {
            @Override
            public void onError(ParseQuery<T> query, LiveQueryException exception) {
                // Cleanup runs before the caller is told, so a failed subscription is removed, and
                // an owned client disconnected, even when errorCallback is null.
                cleaner.cleanup();
                if (errorCallback != null) {
                    errorCallback.onError(query, exception);
                }
            }
        });
        handling.handleEvents(callback);
        return cleaner;
    }

    public interface CleanupHandler<T extends ParseObject> {
        void cleanup();

        /**
         * Nothing in this class sets the last event; it holds whatever a caller stores through
         * setLastEvent.
         */
        SubscriptionHandling.Event getLastEvent();

        void setLastEvent(SubscriptionHandling.Event event);
    }

    static class CleanupHandlerImpl<T extends ParseObject> implements CleanupHandler<T> {

        ParseLiveQueryClient mClient;

        ParseQuery<T> mQuery;

        SubscriptionHandling<T> mSubs;

        Event mLastEvent;

        /**
         * Fixed at construction: true only for the overloads that created their own client.
         */
        final boolean mDisconnectOnCleanup;

        CleanupHandlerImpl(ParseLiveQueryClient client,
            ParseQuery<T> query,
            SubscriptionHandling<T> subs,
            boolean disconnectOnCleanup) {
            mClient = client;
            mQuery = query;
            mSubs = subs;
            mDisconnectOnCleanup = disconnectOnCleanup;
        }

        public void cleanup() {
            // Clearing mClient after the first run makes later calls no-ops, so the error path and
            // the caller can both call cleanup without unsubscribing or disconnecting twice.
            if (mClient != null) {
                mClient.unsubscribe(mQuery, mSubs);
                if (mDisconnectOnCleanup) {
                    mClient.disconnect();
                }
                mClient = null;
            }
        }

        @Override
        public Event getLastEvent() {
            return mLastEvent;
        }

        @Override
        public void setLastEvent(Event event) {
            mLastEvent = event;
        }
    }
}
