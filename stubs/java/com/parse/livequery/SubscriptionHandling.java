// Stand-in for the Parse LiveQuery client (com.parse.livequery), not the real library.
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One subscription of a query: the callbacks for its confirmation, its events and its errors.
 */
public class SubscriptionHandling<T extends ParseObject> {

    public enum Event {
        CREATE, ENTER, UPDATE, LEAVE, DELETE
    }

    public interface HandleSubscribeCallback<T extends ParseObject> {
        void onSubscribe(ParseQuery<T> query);
    }

    public interface HandleEventsCallback<T extends ParseObject> {
        void onEvents(ParseQuery<T> query, Event event, T object);
    }

    public interface HandleErrorCallback<T extends ParseObject> {
        void onError(ParseQuery<T> query, LiveQueryException exception);
    }

    private final ParseQuery<T> mQuery;
    private final List<HandleSubscribeCallback<T>> mSubscribeCallbacks = new CopyOnWriteArrayList<>();
    private final List<HandleEventsCallback<T>> mEventsCallbacks = new CopyOnWriteArrayList<>();
    private final List<HandleErrorCallback<T>> mErrorCallbacks = new CopyOnWriteArrayList<>();
    private volatile boolean mSubscribed;

    SubscriptionHandling(ParseQuery<T> query) {
        mQuery = query;
    }

    ParseQuery<T> getQuery() {
        return mQuery;
    }

    /** The callback runs at once when the subscription is already confirmed. */
    public SubscriptionHandling<T> handleSubscribe(HandleSubscribeCallback<T> callback) {
        mSubscribeCallbacks.add(callback);
        // Runs a late callback at once, whereas the library's handleSubscribe only adds it to the
        // list.
        if (mSubscribed) {
            callback.onSubscribe(mQuery);
        }
        return this;
    }

    /** A null callback is ignored. */
    public SubscriptionHandling<T> handleEvents(HandleEventsCallback<T> callback) {
        if (callback != null) {
            mEventsCallbacks.add(callback);
        }
        return this;
    }

    public SubscriptionHandling<T> handleError(HandleErrorCallback<T> callback) {
        mErrorCallbacks.add(callback);
        return this;
    }

    void didSubscribe() {
        if (!mSubscribed) {
            mSubscribed = true;
            for (HandleSubscribeCallback<T> callback : mSubscribeCallbacks) {
                callback.onSubscribe(mQuery);
            }
        }
    }

    void didUnsubscribe() {
        // Only clears the flag; the library also runs its unsubscribe callbacks here, and this
        // stub has none.
        mSubscribed = false;
    }

    @SuppressWarnings("unchecked")
    void didReceive(Event event, ParseObject object) {
        for (HandleEventsCallback<T> callback : mEventsCallbacks) {
            callback.onEvents(mQuery, event, (T) object);
        }
    }

    void didFail(LiveQueryException exception) {
        for (HandleErrorCallback<T> callback : mErrorCallbacks) {
            callback.onError(mQuery, exception);
        }
    }
}
