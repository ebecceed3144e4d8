/*
 * Maps BroadcastTracker callbacks onto TrackingEvent constants sent through one SnsTracker,
 * dropping most arguments such as streams, users and error text. Only three calls attach a Bundle:
 * the start click carries its description flag, the broadcaster's end event carries the given
 * duration, and the viewer's end event carries a duration measured from when the viewer joined the
 * channel. That viewer timing is the only state, so markBroadcastViewJoinedChannel must run before
 * onBroadcastEndedForViewer on the same instance. A few callbacks track nothing and just return
 * this.
 */
package io.wondrous.sns.tracker;

import android.os.Bundle;

import com.meetme.util.android.Bundles;

import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.tracking.TrackingEvent;

import javax.inject.Inject;

/**
 * Translates broadcast events to the non-broadcast events domain
 */
public class TranslateBroadcastTracker implements BroadcastTracker {

    /**
     * Receives every translated event; which backends see them depends on the SnsTracker bound by
     * injection.
     */
    private final SnsTracker mTracker;

    /**
     * Wall-clock milliseconds set when the viewer joins the channel; it starts at 0, so ending
     * without a join reports the full milliseconds since the epoch as the duration.
     */
    private long mStreamStartTime;

    @Inject
    public TranslateBroadcastTracker(SnsTracker tracker) {
        mTracker = tracker;
    }

    @Override
    public BroadcastTracker onChatMessageSent(SnsVideo stream, String chatMessage) {
        mTracker.track(TrackingEvent.BROADCAST_CHAT_MESSAGE_SENT);
        return this;
    }

    @Override
    public BroadcastTracker onBroadcasterHeartbeat() {
        mTracker.track(TrackingEvent.BROADCAST_HEARTBEAT);
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastEndedForBroadcaster(long milliseconds) {
        // The caller's duration is stored unchanged under the key "broadcastMilliseconds", the
        // same key the viewer end event uses.
        final Bundle params = Bundles.builder()
                .putLong("broadcastMilliseconds", milliseconds)
                .build();

        mTracker.track(TrackingEvent.LIVE_BROADCAST_ENDED_FOR_BROADCASTER, params);
        return this;
    }

    @Override
    public BroadcastTracker onClickStartBroadcast(boolean hasDescription) {
        final Bundle params = Bundles.builder()
                .putBoolean("hasDescription", hasDescription)
                .build();

        // The flag is the only argument kept; it is sent as a boolean under "hasDescription" with
        // the BROADCAST_FACESMOOTHING event.
        mTracker.track(TrackingEvent.BROADCAST_FACESMOOTHING, params);
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastStartError(Throwable error) {
        // Delegates to the String overload so both forms emit BROADCAST_START_ERROR; the message
        // is then discarded there, and a null error throws NullPointerException here.
        onBroadcastStartError(error.getMessage());
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastStartError(String error) {
        mTracker.track(TrackingEvent.BROADCAST_START_ERROR);
        return this;
    }

    @Override
    public BroadcastTracker onUserLeftBeforeBroadcastCreated() {
        mTracker.track(TrackingEvent.BROADCAST_USER_LEFT);
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastStartFromSource(String startSource) {
        mTracker.track(TrackingEvent.BROADCAST_START_SOURCE);
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastStartJoinedChannel() {
        // Joining the channel on the broadcaster side sends no event.
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastStartCreatedBroadcast() {
        mTracker.track(TrackingEvent.LIVE_START_BROADCAST);
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastCreatedSuccess(SnsVideo stream, SnsUser broadcaster) {
        mTracker.track(TrackingEvent.LIVE_BROADCASTER_BROADCASTING);
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastViewFromSource(String viewSource) {
        mTracker.track(TrackingEvent.BROADCAST_VIEW_SOURCE);
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastViewError(Throwable error) {
        onBroadcastViewError(error.getMessage());
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastViewError(String error) {
        mTracker.track(TrackingEvent.BROADCAST_VIEW_ERROR);
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastViewJoinedChannel() {
        // The join time is recorded before tracking because onBroadcastEndedForViewer subtracts
        // it; a second join restarts the clock.
        mStreamStartTime = System.currentTimeMillis();

        mTracker.track(TrackingEvent.LIVE_VIEW_BROADCAST);
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastViewBroadcastRetrieved() {
        // Retrieval and loading of the viewed broadcast send no event.
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastViewLoaded(SnsVideo stream, SnsUser broadcaster) {
        return this;
    }

    @Override
    public BroadcastTracker onViewerHeartbeat() {
        mTracker.track(TrackingEvent.BROADCAST_VIEWER_HEARTBEAT);
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastEndedForViewer() {
        // Elapsed time since the last join, e.g. joined at 1000 and ended at 61000 gives 60000 ms;
        // the start is not reset, so a later end without a new join measures from the same start.
        final long milliseconds = System.currentTimeMillis() - mStreamStartTime;
        final Bundle params = Bundles.builder()
                .putLong("broadcastMilliseconds", milliseconds)
                .build();

        mTracker.track(TrackingEvent.LIVE_BROADCAST_ENDED_FOR_VIEWER, params);
        return this;
    }

    @Override
    public BroadcastTracker onViewerFollowedMember(String source, SnsUserDetails follow, SnsVideo stream) {
        // The follow source, the followed user and the stream are all dropped; only the event
        // itself is sent.
        mTracker.track(TrackingEvent.BROADCAST_VIEWER_FOLLOWED);
        return this;
    }

    @Override
    public BroadcastTracker onGuestBroadcastStarted(String callInstanceId, SnsVideo stream, SnsUser guest) {
        mTracker.track(TrackingEvent.BROADCAST_GUEST_STARTED);
        return this;
    }

    @Override
    public BroadcastTracker onGuestBroadcastHeartbeat() {
        mTracker.track(TrackingEvent.BROADCAST_GUEST_HEARTBEAT);
        return this;
    }

    @Override
    public BroadcastTracker onGuestBroadcastEnded() {
        mTracker.track(TrackingEvent.LIVE_BROADCAST_ENDED_FOR_GUEST);
        return this;
    }

    @Override
    public BroadcastTracker flushEvents() {
        // does nothing
        return this;
    }

    @Override
    public BroadcastTracker onBouncerAdded(SnsUserDetails streamer) {
        mTracker.track(TrackingEvent.BROADCAST_BOUNCER_ADDED);
        return this;
    }

    @Override
    public BroadcastTracker onBouncerRemoved(SnsUserDetails streamer) {
        mTracker.track(TrackingEvent.BROADCAST_BOUNCER_REMOVED);
        return this;
    }

    @Override
    public BroadcastTracker onBouncerKickedUser(SnsUserDetails streamer) {
        mTracker.track(TrackingEvent.BROADCAST_BOUNCER_KICK_USER);
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastSharedByViewer(SnsVideo stream, SnsUser viewer) {
        mTracker.track(TrackingEvent.BROADCAST_VIEWER_SHARE);
        return this;
    }

    @Override
    public BroadcastTracker onScreenRecordStart(SnsVideo stream, String viewerId) {
        mTracker.track(TrackingEvent.BROADCAST_RECORD_START);
        return this;
    }

    @Override
    public BroadcastTracker onScreenRecordEnd() {
        mTracker.track(TrackingEvent.BROADCAST_RECORD_END);
        return this;
    }

    @Override
    public BroadcastTracker onDiamondsReceived() {
        mTracker.track(TrackingEvent.BROADCAST_DIAMONDS);
        return this;
    }

    @Override
    public BroadcastTracker onGiftSent() {
        mTracker.track(TrackingEvent.GIFT_SENT);
        return this;
    }
}
