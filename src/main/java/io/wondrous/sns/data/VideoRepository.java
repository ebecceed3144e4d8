/*
 * Declares the broadcast data operations: feeds of live broadcasts by sort (nearby, following,
 * new, trending, marquee, fresh, favorite, live preview, next date) and streamer search. It also
 * covers single broadcast lookup, permissions and counts, viewing, creating and ending broadcasts,
 * viewer and top-fan lists, likes, heartbeats, fan messages, hiding, removal, reports and
 * deactivation. The deprecated feed calls answer with a Single of a paginated collection, while
 * the other feeds return a Flowable of a scored collection. Paged calls take a cursor or token
 * with a limit, and many feeds narrow results by category, location or search filters.
 */
package io.wondrous.sns.data;

import android.location.Location;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.wondrous.sns.data.model.BroadcastPaginatedCollection;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.SnsBroadcastPermissions;
import io.wondrous.sns.data.model.SnsTopFan;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.feed.SnsSearchFilters;

import java.util.List;

public interface VideoRepository {

    // Todo VideoRepository methods need to be simplified/made less complex
    @Deprecated
    Single<BroadcastPaginatedCollection> getBroadcastsByNearbySort(String cursor, int limit, Location location, String category, SnsSearchFilters filters);

    /**
     * The two nearby-sort overloads differ only by the category argument, and the same pairing
     * repeats for following and new broadcasts. Trending has only the form with category and
     * filters.
     */
    @Deprecated
    Single<BroadcastPaginatedCollection> getBroadcastsByNearbySort(String cursor, int limit, Location location, SnsSearchFilters filters);

    @Deprecated
    Single<BroadcastPaginatedCollection> getFollowingBroadcastsTask(String cursor, int limit, String category);

    @Deprecated
    Single<BroadcastPaginatedCollection> getFollowingBroadcastsTask(String cursor, int limit);

    @Deprecated
    Single<BroadcastPaginatedCollection> getNewBroadcasts(String cursor, int limit, String category, SnsSearchFilters filters);

    @Deprecated
    Single<BroadcastPaginatedCollection> getNewBroadcasts(String cursor, int limit, SnsSearchFilters filters);

    @Deprecated
    Single<BroadcastPaginatedCollection> getTrendingBroadcastsTask(String cursor, int limit, String category, SnsSearchFilters filters);

    Single<SnsVideo> getBroadcast(String id);

    Single<SnsBroadcastPermissions> getUserBroadcastPermissions(String videoId);

    /**
     * This count takes a numeric user id, while the other user-keyed calls here take the id as a
     * string.
     */
    Single<Integer> getFollowingBroadcastsCount(long userId);

    Single<List<SnsVideo>> getBroadcastsByUser(String userId, int limit, boolean privateBroadcast);

    Single<String> getGuidelinesUrl(String countryCode);

    /**
     * Marquee feeds come in pairs with and without filters and take a limit but no cursor, unlike
     * the nearby, live preview, next date and fresh feeds.
     */
    Flowable<ScoredCollection<VideoItem>> getMarqueeBroadcasts(int limit, String category);

    Flowable<ScoredCollection<VideoItem>> getMarqueeBroadcasts(int limit, String category, SnsSearchFilters filters);

    Flowable<ScoredCollection<VideoItem>> getNearbyMarqueeBroadcasts(int limit, String category);

    Flowable<ScoredCollection<VideoItem>> getNearbyMarqueeBroadcasts(int limit, String category, SnsSearchFilters filters);

    /**
     * Trending pages with a token where other feeds use a cursor; following and favorite feeds
     * take only a category and a limit.
     */
    Flowable<ScoredCollection<VideoItem>> getTrendingBroadcasts(String category, int limit, String token, SnsSearchFilters filters);

    Flowable<ScoredCollection<VideoItem>> getFollowingBroadcasts(String category, int limit);

    Flowable<ScoredCollection<VideoItem>> getFavoriteBroadcasts(String category, int limit);

    Flowable<ScoredCollection<VideoItem>> getNearbyBroadcasts(String appliedCursor, int limit, Location userLocation, SnsSearchFilters filters);

    Flowable<ScoredCollection<VideoItem>> getLivePreviewBroadcasts(String appliedCursor, int limit, Location userLocation, SnsSearchFilters filters);

    /**
     * Unlike the other Flowable feeds, this one emits a plain list with no scored wrapper.
     */
    Flowable<List<VideoItem>> getNextDateNearbyMarqueeBroadcasts(int limit, Location userLocation, SnsSearchFilters filters);

    Flowable<ScoredCollection<VideoItem>> getNextDateBroadcasts(String appliedCursor, int limit, Location userLocation, SnsSearchFilters filters);

    Flowable<ScoredCollection<VideoItem>> getFreshBroadcasts(String cursor, int limit, SnsSearchFilters filters);

    Flowable<ScoredCollection<VideoItem>> searchStreamers(String query, String cursor, int limit);

    /**
     * Saved filters come as an Observable rather than a Single, so callers can receive more than
     * one value over time.
     */
    Observable<SnsSearchFilters> getSavedSearchFilters();

    /**
     * Pairs with endViewingBroadcast, which takes only the video id and answers with a Boolean.
     */
    Single<SnsVideoViewer> viewBroadcast(String videoId, String recipientId);

    Single<Boolean> endViewingBroadcast(String videoId);

    Single<List<SnsVideo>> getActiveBroadcastByUser(String userId);

    /**
     * createBroadcast returns a Single, while createBroadcastObject below returns an SnsVideo
     * directly, so its work runs on the caller's thread.
     */
    Single<SnsVideo> createBroadcast(String category);

    Single<Boolean> endBroadcast(String videoId);

    SnsVideo createBroadcastObject(String category);


    /**
     * The viewer lists page differently: current viewers and the diamond sort take a cursor, while
     * all viewers take a category and a backfillUsers list instead.
     */
    Single<SnsVideoViewerPaginatedCollection> getCurrentViewers(String broadcastId, String appliedCursor, int limit);

    Single<SnsVideoViewerPaginatedCollection> getAllViewers(String videoId, String category, List<String> backfillUsers, int limit);

    Single<SnsVideoViewerPaginatedCollection> getAllViewersByDiamondSort(String videoId, String cursor, int limit);

    Single<List<SnsTopFan>> getTopFans(String broadcastId, String appliedCursor, int limit);

    Single<Boolean> likeBroadcast(String broadcastId, String senderId, int count);

    /**
     * Both heartbeats carry a seq number; the guest form also names the guest broadcaster and the
     * guest viewer.
     */
    Single<Boolean> sendHeartbeat(String broadcastId, int seq);
    Single<Boolean> sendGuestHeartbeat(String broadcastId, String guestBroadcasterId, String guestViewerId, int seq);

    Single<Boolean> sendMessageToFans(String broadcastId, List<String> userIds, String message);

    Single<Boolean> toggleBroadcastHidden(String broadcastId, boolean hidden);

    Single<Boolean> removeUserFromBroadcast(String broadcastId, String videoId);

    /**
     * Both reports pass an SnsUserDetails with the broadcast id; the chat form also names the chat
     * participant.
     */
    Single<Boolean> reportLiveBroadcastChatParticipant(String broadcastId, String chatParticipant, SnsUserDetails user);
    Single<Boolean> reportBroadcaster(String broadcastId, SnsUserDetails user);

    Single<Boolean> deactivateBroadcast(String broadcastId);
}
