/*
 * Pairs an object with a lifecycle status. The status is passed through Objects.requireNonNull,
 * while the object is stored as given and may be null.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;

import com.meetme.util.Objects;

public class Event<T> {

    public enum Status {
        CREATE, ENTER, UPDATE, LEAVE, DELETE, UNKNOWN
    }

    public T object;
    public Status status;

    public Event(T object, @NonNull Status status) {
        this.object = object;
        this.status = Objects.requireNonNull(status);
    }
}
