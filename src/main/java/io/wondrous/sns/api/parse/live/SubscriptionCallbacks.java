/*
 * Lets one object be passed to every handler of a Parse live query subscription.
 */
package io.wondrous.sns.api.parse.live;

import androidx.annotation.NonNull;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.livequery.SubscriptionHandling;

/**
 * All the callbacks of one live query subscription in one type: its confirmation, its events,
 * its errors and its end.
 */
public interface SubscriptionCallbacks<T extends ParseObject> extends SubscriptionHandling.HandleSubscribeCallback<T>,
        SubscriptionHandling.HandleEventsCallback<T>, SubscriptionHandling.HandleErrorCallback<T> {

    /**
     * Declared here rather than inherited; it takes the query whose subscription ended.
     */
    void onUnsubscribe(@NonNull ParseQuery<T> query);
}
