/*
 * Overrides the tracker's event, exception and batch-sending calls with empty bodies, so anything
 * passed to them is dropped.
 */
package io.wondrous.sns.tracker

import android.os.Bundle
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.tracking.EventItem
import io.wondrous.sns.tracking.redshift.Redshift

class NoopSnsTracker : SnsTracker() {

    override fun track(event: SnsLoggedEvent) {}

    override fun track(event: SnsLoggedEvent, params: Bundle) {}

    override fun trackException(t: Throwable) {}

    override fun sendEvents(redshift: Redshift, loggedEvents: List<EventItem>) {}

}
