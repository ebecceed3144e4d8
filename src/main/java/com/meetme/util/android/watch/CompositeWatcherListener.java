package com.meetme.util.android.watch;

import android.os.Bundle;

import com.meetme.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows multiple {@link WatcherListener} instances to register, delegating
 * all events to each registered listener, in order.
 */
public class CompositeWatcherListener implements WatcherListener {
    /**
     * Listeners are called in the order they were added; adding the same one twice makes it get
     * each event twice.
     */
    private final List<WatcherListener> mListeners = new ArrayList<>();

    @Override public void onEvent(String name, Bundle payload) {
        for (WatcherListener listener : mListeners) {
            listener.onEvent(name, payload);
        }
    }

    /**
     * Registers the specified listener to this composite.
     * @param listener Must not be null
     * @return this
     */
    public CompositeWatcherListener addListener(WatcherListener listener) {
        // Adding the composite to itself would make onEvent recurse forever.
        if (listener == this) {
            throw new IllegalArgumentException("Cannot add the composite " +
                    "listener to itself.");
        }
        mListeners.add(Objects.requireNonNull(listener));
        return this;
    }

    /**
     * Unregisters the specified listener from this composite.
     * @param listener Will be removed from composite, ok if not found.
     * @return this
     */
    public CompositeWatcherListener removeListener(WatcherListener listener) {
        // Removes only the first matching entry if the listener was added more than once.
        mListeners.remove(listener);
        return this;
    }
}
