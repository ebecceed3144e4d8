/*
 * An immutable pair of a live query event and its object, with final public fields in place of
 * getters. Both fields are declared non-null.
 */
package io.wondrous.sns.api.parse.rx.events;

import androidx.annotation.NonNull;

import com.parse.ParseObject;
import com.parse.livequery.SubscriptionHandling;

/**
 * One live query event: what happened (created, updated, ...) and the object it happened to.
 */
public class ParseLiveEvent<T extends ParseObject> {

    @NonNull
    public final SubscriptionHandling.Event event;

    @NonNull
    public final T object;

    public ParseLiveEvent(@NonNull SubscriptionHandling.Event event, @NonNull T object) {
        this.event = event;
        this.object = object;
    }
}
