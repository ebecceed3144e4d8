/*
 * Fans every broadcast-tracking callback out to a fixed group of BroadcastTracker implementations,
 * injected as a Set. Each method loops over the copied list in order, forwards the same arguments,
 * then returns itself so calls can be chained. The two Throwable overloads turn the error into its
 * message before forwarding, so delegates only ever receive the String form. The group is fixed at
 * construction, with no add or remove, and a delegate that throws stops the loop, so later
 * delegates miss that event.
 */
package io.wondrous.sns.tracker;

import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.tracking.BroadcastTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CompositeBroadcastTracker implements BroadcastTracker {

    /**
     * Filled once in the constructor; its order follows the injected set's iterator, which a Set
     * does not in general guarantee, so no tracker may rely on running before another.
     */
    private final List<BroadcastTracker> mTrackers = new ArrayList<>();

    @Inject
    public CompositeBroadcastTracker(Set<BroadcastTracker> trackers) {
        // addAll copies the elements, so later changes to the injected set do not reach this list;
        // an empty set yields a composite that forwards to nobody.
        mTrackers.addAll(trackers);
    }

    @Override
    public BroadcastTracker onChatMessageSent(SnsVideo stream, String chatMessage) {
        // Each event goes to the delegates in list order with the original arguments unchanged;
        // the same loop pattern repeats in every method below.
        for (BroadcastTracker binder : mTrackers) {
            binder.onChatMessageSent(stream, chatMessage);
        }
        // Returning this rather than a delegate's return value keeps chained calls on the
        // composite, so each link still reaches all trackers.
        return this;
    }

    @Override
    public BroadcastTracker onBroadcasterHeartbeat() {
        // Heartbeats are forwarded as they come, with no throttling here, so every call reaches
        // every delegate.
        for (BroadcastTracker binder : mTrackers) {
            binder.onBroadcasterHeartbeat();
        }
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastEndedForBroadcaster(long milliseconds) {
        // The duration is forwarded untouched; this class measures no timing of its own, unlike
        // the viewer end event in TranslateBroadcastTracker.
        for (BroadcastTracker binder : mTrackers) {
            binder.onBroadcastEndedForBroadcaster(milliseconds);
        }
        return this;
    }

    @Override
    public BroadcastTracker onClickStartBroadcast(boolean hasDescription) {
        for (BroadcastTracker binder : mTrackers) {
            binder.onClickStartBroadcast(hasDescription);
        }
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastStartError(Throwable error) {
        for (BroadcastTracker binder : mTrackers) {
            // getMessage() runs once per delegate and delegates get the String overload; a
            // Throwable without a message forwards null, and with a non-empty list a null error
            // throws NullPointerException before the first delegate runs.
            binder.onBroadcastStartError(error.getMessage());
        }
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastStartError(String error) {
        for (BroadcastTracker binder : mTrackers) {
            binder.onBroadcastStartError(error);
        }
        return this;
    }

    @Override
    public BroadcastTracker onUserLeftBeforeBroadcastCreated() {
        for (BroadcastTracker binder : mTrackers) {
            binder.onUserLeftBeforeBroadcastCreated();
        }
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastStartFromSource(String startSource) {
        for (BroadcastTracker binder : mTrackers) {
            binder.markBroadcastStartFromSource(startSource);
        }
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastStartJoinedChannel() {
        for (BroadcastTracker binder : mTrackers) {
            binder.markBroadcastStartJoinedChannel();
        }
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastStartCreatedBroadcast() {
        for (BroadcastTracker binder : mTrackers) {
            binder.markBroadcastStartCreatedBroadcast();
        }
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastCreatedSuccess(SnsVideo stream, SnsUser broadcaster) {
        for (BroadcastTracker binder : mTrackers) {
            binder.markBroadcastCreatedSuccess(stream, broadcaster);
        }
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastViewFromSource(String viewSource) {
        for (BroadcastTracker binder : mTrackers) {
            binder.onBroadcastViewFromSource(viewSource);
        }
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastViewError(Throwable error) {
        for (BroadcastTracker binder : mTrackers) {
            // Same conversion as the Throwable start-error overload: delegates receive only the
            // message, which may be null, and a null error fails on the first iteration.
            binder.onBroadcastViewError(error.getMessage());
        }
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastViewError(String error) {
        for (BroadcastTracker binder : mTrackers) {
            binder.onBroadcastViewError(error);
        }
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastViewJoinedChannel() {
        for (BroadcastTracker binder : mTrackers) {
            binder.markBroadcastViewJoinedChannel();
        }
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastViewBroadcastRetrieved() {
        for (BroadcastTracker binder : mTrackers) {
            binder.markBroadcastViewBroadcastRetrieved();
        }
        return this;
    }

    @Override
    public BroadcastTracker markBroadcastViewLoaded(SnsVideo stream, SnsUser broadcaster) {
        for (BroadcastTracker binder : mTrackers) {
            binder.markBroadcastViewLoaded(stream, broadcaster);
        }
        return this;
    }

    @Override
    public BroadcastTracker onViewerHeartbeat() {
        for (BroadcastTracker binder : mTrackers) {
            binder.onViewerHeartbeat();
        }
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastEndedForViewer() {
        for (BroadcastTracker binder : mTrackers) {
            binder.onBroadcastEndedForViewer();
        }
        return this;
    }

    @Override
    public BroadcastTracker onViewerFollowedMember(String source, SnsUserDetails follow, SnsVideo stream) {
        for (BroadcastTracker binder : mTrackers) {
            binder.onViewerFollowedMember(source, follow, stream);
        }
        return this;
    }

    @Override
    public BroadcastTracker onGuestBroadcastStarted(String callInstanceId, SnsVideo stream, SnsUser guest) {
        for (BroadcastTracker binder : mTrackers) {
            binder.onGuestBroadcastStarted(callInstanceId, stream, guest);
        }
        return this;
    }

    @Override
    public BroadcastTracker onGuestBroadcastHeartbeat() {
        for (BroadcastTracker binder : mTrackers) {
            binder.onGuestBroadcastHeartbeat();
        }
        return this;
    }

    @Override
    public BroadcastTracker onGuestBroadcastEnded() {
        for (BroadcastTracker binder : mTrackers) {
            binder.onGuestBroadcastEnded();
        }
        return this;
    }

    @Override
    public BroadcastTracker flushEvents() {
        // Asks every delegate to flush; whether anything is buffered depends on each delegate, and
        // TranslateBroadcastTracker's version does nothing.
        for (BroadcastTracker binder : mTrackers) {
            binder.flushEvents();
        }
        return this;
    }

    @Override
    public BroadcastTracker onBouncerAdded(SnsUserDetails streamer) {
        for (BroadcastTracker binder : mTrackers) {
            binder.onBouncerAdded(streamer);
        }
        return this;
    }

    @Override
    public BroadcastTracker onBouncerRemoved(SnsUserDetails streamer) {
        for (BroadcastTracker binder : mTrackers) {
            binder.onBouncerRemoved(streamer);
        }
        return this;
    }

    @Override
    public BroadcastTracker onBouncerKickedUser(SnsUserDetails streamer) {
        for (BroadcastTracker binder : mTrackers) {
            binder.onBouncerKickedUser(streamer);
        }
        return this;
    }

    @Override
    public BroadcastTracker onBroadcastSharedByViewer(SnsVideo stream, SnsUser viewer) {
        for (BroadcastTracker binder : mTrackers) {
            binder.onBroadcastSharedByViewer(stream, viewer);
        }
        return this;
    }

    @Override
    public BroadcastTracker onScreenRecordStart(SnsVideo stream, String viewerId) {
        for (BroadcastTracker binder : mTrackers) {
            binder.onScreenRecordStart(stream, viewerId);
        }
        return this;
    }

    @Override
    public BroadcastTracker onScreenRecordEnd() {
        for (BroadcastTracker binder : mTrackers) {
            binder.onScreenRecordEnd();
        }
        return this;
    }

    @Override
    public BroadcastTracker onDiamondsReceived() {
        for (BroadcastTracker binder : mTrackers) {
            binder.onDiamondsReceived();
        }
        return this;
    }

    @Override
    public BroadcastTracker onGiftSent() {
        for (BroadcastTracker binder : mTrackers) {
            binder.onGiftSent();
        }
        return this;
    }
}
