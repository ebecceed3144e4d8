/*
 * Defines the calls that report broadcast, viewing, bouncer, follow, chat, gift and screen-record
 * activity. Every method returns a BroadcastTracker, so calls can be chained. Start and view
 * errors each accept either a message string or a Throwable.
 */
package io.wondrous.sns.tracking;

import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

public interface BroadcastTracker {

    /**
     * Takes no arguments, as do the other mark methods except the two that take a video and a
     * broadcaster.
     */
    BroadcastTracker markBroadcastStartCreatedBroadcast();

    BroadcastTracker markBroadcastStartFromSource(String source);

    BroadcastTracker flushEvents();

    BroadcastTracker markBroadcastStartJoinedChannel();

    BroadcastTracker markBroadcastViewBroadcastRetrieved();

    BroadcastTracker markBroadcastViewJoinedChannel();

    /**
     * Takes the viewed video and its broadcaster as model objects rather than separate id strings.
     */
    BroadcastTracker markBroadcastViewLoaded(SnsVideo broadcast, SnsUser broadcaster);

    BroadcastTracker markBroadcastCreatedSuccess(SnsVideo broadcast, SnsUser broadcaster);

    BroadcastTracker onBouncerAdded(SnsUserDetails bouncer);

    BroadcastTracker onBouncerKickedUser(SnsUserDetails kickedUser);

    BroadcastTracker onBouncerRemoved(SnsUserDetails bouncer);

    /**
     * The duration is passed in whole seconds as a long.
     */
    BroadcastTracker onBroadcastEndedForBroadcaster(long durationInSeconds);

    BroadcastTracker onBroadcastEndedForViewer();

    BroadcastTracker onBroadcastSharedByViewer(SnsVideo broadcast, SnsUser broadcaster);

    BroadcastTracker onBroadcastStartError(String message);

    /**
     * Overload of the String version for callers that hold an exception instead of a message.
     */
    BroadcastTracker onBroadcastStartError(Throwable throwable);

    BroadcastTracker onBroadcastViewError(String message);

    /**
     * Throwable counterpart of onBroadcastViewError(String).
     */
    BroadcastTracker onBroadcastViewError(Throwable throwable);

    BroadcastTracker onBroadcastViewFromSource(String source);

    BroadcastTracker onBroadcasterHeartbeat();

    BroadcastTracker onChatMessageSent(SnsVideo broadcast, String message);

    /**
     * Tracking for starting a stream that the user clicked on
     *
     * @param streamHasDescription whether the stream has a description
     */
    BroadcastTracker onClickStartBroadcast(boolean streamHasDescription);

    BroadcastTracker onDiamondsReceived();

    BroadcastTracker onGiftSent();

    /**
     * Guest calls this when ending broadcast
     */
    BroadcastTracker onGuestBroadcastEnded();

    BroadcastTracker onGuestBroadcastHeartbeat();

    /**
     * Needs the social network string as well as the video and broadcaster.
     */
    BroadcastTracker onGuestBroadcastStarted(String socialNetwork, SnsVideo broadcast, SnsUser broadcaster);

    BroadcastTracker onScreenRecordEnd();

    BroadcastTracker onScreenRecordStart(SnsVideo broadcast, String source);

    BroadcastTracker onUserLeftBeforeBroadcastCreated();

    /**
     * Receives the broadcast id as a string alongside the video object and the broadcaster's
     * details.
     */
    BroadcastTracker onViewerFollowedMember(String broadcastId, SnsUserDetails broadcaster, SnsVideo video);

    BroadcastTracker onViewerHeartbeat();
}
