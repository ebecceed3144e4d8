/*
 * Shows queued prompts one at a time: refresh moves the head of items into pending only while the
 * activity behind activityRef is still alive and nothing is pending. lastValue is the source value
 * the queue was built for, and reset empties the queue and reads that value again.
 */
package app.core;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.dratatia.miratia.MiratiaApplication;
import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the tab screen in front (activityRef) and the prompts queued for it (items, the one on
 * screen is pending). The queue belongs to the value of source it was built for: when source
 * changes, reset drops it.
 */
public final class Releasable {
    public final LiveData<?> source;
    public final PreferencesStore preferencesStore;
    public final List<Object> items = new ArrayList<>();
    public Object lastValue;
    public Reference<Activity> activityRef;
    public Object pending;
    /** Profile pages swiped to in the profile pager (BearsPageChangeListener). */
    public int count;
    /** The stored server alerts shown in the conversations tray. */
    public final AlertSource alertSource =
            new AlertSource(new ServerAlertStore(MiratiaApplication.getAppContext(), new Gson()));

    public Releasable(LiveData<?> source, PreferencesStore preferencesStore) {
        this.source = source;
        this.preferencesStore = preferencesStore;
        // Takes a snapshot of the source at construction; a LiveData with no value yet gives null.
        this.lastValue = source.getValue();
    }

    /**
     * Returns the live list, not a copy.
     */
    public Object getItems() {
        return items;
    }

    public void reset() {
        items.clear();
        pending = null;
        lastValue = source.getValue();
    }

    /**
     * Moves the next queued prompt to pending while a screen is in front and nothing is pending.
     */
    public void refresh() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null && pending == null && !items.isEmpty()) {
            // First in, first out: items [a, b] leave a pending and [b] queued. Later calls do
            // nothing until pending is cleared, which in this class only reset does.
            pending = items.remove(0);
        }
    }
}
