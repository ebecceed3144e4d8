/*
 * Writes each tracking call to Android logcat under a tag, defaulting to "SNS". Events and batch
 * sends are logged at verbose level with the event symbol, the dumped bundle or the batch size;
 * exceptions go to error level with the stack trace.
 */
package io.wondrous.sns.tracker;

import android.os.Bundle;
import android.util.Log;

import com.meetme.util.android.Bundles;

import io.wondrous.sns.logger.SnsLoggedEvent;
import io.wondrous.sns.tracking.EventItem;
import io.wondrous.sns.tracking.redshift.Redshift;

import java.util.List;

public class LogSnsTracker extends SnsTracker {

    private final String mTag;

    private static final String TAG = "SNS";

    public LogSnsTracker() {
        this(TAG);
    }

    public LogSnsTracker(String tag) {
        mTag = tag;
    }

    @Override
    public void track(SnsLoggedEvent event) {
        Log.v(mTag, "[track] event: " + event.getSymbol());
    }

    @Override
    public void track(SnsLoggedEvent event, Bundle params) {
        Log.v(mTag, "[track] event: " + event.getSymbol() + ", params: " + Bundles.dump(params));
    }

    @Override
    public void sendEvents(Redshift analyticsType, List<EventItem> loggedEvents) {
        // Only the batch size is logged, not the items; a null list or analyticsType throws
        // NullPointerException here.
        Log.v(mTag, "[sendEvents] redshift: " + analyticsType.toString() + ", loggedEvents.size: " + loggedEvents.size());
    }

    @Override
    public void trackException(Throwable throwable) {
        Log.e(mTag, "[trackException]", throwable);
    }
}
