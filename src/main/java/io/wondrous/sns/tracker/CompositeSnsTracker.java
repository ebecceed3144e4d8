/*
 * Broadcasts SnsTracker calls to a mutable list of trackers that callers fill with add and remove
 * after construction. Each overridden method loops the list in insertion order and forwards the
 * same arguments; with nothing added, every call does nothing.
 */
package io.wondrous.sns.tracker;

import android.os.Bundle;

import io.wondrous.sns.logger.SnsLoggedEvent;
import io.wondrous.sns.tracking.EventItem;
import io.wondrous.sns.tracking.redshift.Redshift;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CompositeSnsTracker extends SnsTracker {

    private final List<SnsTracker> mTrackers;

    @Inject
    public CompositeSnsTracker() {
        mTrackers = new ArrayList<>();
    }

    @Override
    public void track(SnsLoggedEvent event) {
        // Forwards the one-argument form directly, so each tracker's own handling runs instead of
        // the base class's route through Bundle.EMPTY.
        for (SnsTracker tracker : mTrackers) {
            tracker.track(event);
        }
    }

    @Override
    public void track(SnsLoggedEvent event, Bundle params) {
        for (SnsTracker tracker : mTrackers) {
            tracker.track(event, params);
        }
    }

    @Override
    @Deprecated
    public void sendEvents(Redshift analyticsType, List<EventItem> loggedEvents) {
        for (SnsTracker tracker : mTrackers) {
            //noinspection deprecation
            tracker.sendEvents(analyticsType, loggedEvents);
        }
    }

    @Override
    public void trackException(Throwable throwable) {
        for (SnsTracker tracker : mTrackers) {
            tracker.trackException(throwable);
        }
    }

    public CompositeSnsTracker add(SnsTracker tracker) {
        // The list allows duplicates, so a tracker added twice receives each event twice.
        mTrackers.add(tracker);
        return this;
    }

    public CompositeSnsTracker remove(SnsTracker tracker) {
        // Removes only the first equal entry, so a tracker added twice stays registered once.
        mTrackers.remove(tracker);
        return this;
    }
}
