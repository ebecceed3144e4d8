/*
 * Base SnsLogger whose methods are all no-ops, so subclasses override only the calls they need.
 * track(event) routes into track(event, Bundle.EMPTY), so a subclass that overrides just the
 * two-argument form also receives events sent without parameters.
 */
package io.wondrous.sns.tracker;

import android.os.Bundle;

import io.wondrous.sns.logger.SnsLoggedEvent;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.tracking.EventItem;
import io.wondrous.sns.tracking.redshift.Redshift;

import java.util.List;

public abstract class SnsTracker implements SnsLogger {

    @Override
    public void track(SnsLoggedEvent event) {
        track(event, Bundle.EMPTY);
    }

    @Override
    public void track(SnsLoggedEvent event, Bundle params) {
        // Do nothing by default
    }

    @Deprecated
    public void sendEvents(Redshift analyticsType, List<EventItem> loggedEvents) {
        // Do nothing by default
    }

    @Override
    public void trackException(Throwable throwable) {
        // Do nothing by default
    }
}
