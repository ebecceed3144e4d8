package io.wondrous.sns.api.parse.live;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.ParseLiveQueryClientCallbacks;
import com.parse.livequery.SubscriptionHandling;

/**
 * Wrapper around {@link ParseLiveQueryClient} that synchronizes calls to subscribe, connect, disconnect and reconnect
 * on the wrapped client.
 */
public class ParseLiveQueryClientWrapper implements ParseLiveQueryClient {

    private final ParseLiveQueryClient mClient;

    /**
     * Wrap the supplied client with this wrapper implementation.
     */
    public ParseLiveQueryClientWrapper(ParseLiveQueryClient client) {
        mClient = client;
    }

    @Override
    public <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query) {
        // Locks the wrapped instance rather than the wrapper, so any other code locking that same
        // client also waits here.
        synchronized (mClient) {
            return mClient.subscribe(query);
        }
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query) {
        mClient.unsubscribe(query);
    }

    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query, SubscriptionHandling<T> handling) {
        mClient.unsubscribe(query, handling);
    }

    @Override
    public void connectIfNeeded() {
        synchronized (mClient) {
            mClient.connectIfNeeded();
        }
    }

    @Override
    public void reconnect() {
        synchronized (mClient) {
            mClient.reconnect();
        }
    }

    @Override
    public void disconnect() {
        synchronized (mClient) {
            mClient.disconnect();
        }
    }

    @Override
    public void registerListener(ParseLiveQueryClientCallbacks listener) {
        mClient.registerListener(listener);
    }

    @Override
    public void unregisterListener(ParseLiveQueryClientCallbacks listener) {
        mClient.unregisterListener(listener);
    }

    /**
     * Access the wrapped client instance. Calls made directly to it bypass the synchronization of this wrapper.
     */
    public ParseLiveQueryClient getWrappedClient() {
        return mClient;
    }
}
