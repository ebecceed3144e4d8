/*
 * Wraps the server's live-broadcast cloud functions as RxJava calls. Each public method builds a
 * ParseRequest for one "sns-video:" function name, adds its named parameters and runs it through
 * the shared ParseClient with single(). Nothing here holds state beyond that client. List queries
 * page with a score cursor plus a page length. Most feed queries either send filters from the
 * caller or ask the server to use stored filters, and some also add latitude and longitude.
 * Observable variants wrap the same Single, and the @Deprecated Single variants delegate to the
 * same private builders, so both forms send identical requests.
 */
package io.wondrous.sns.api.parse;

import android.location.Location;

import com.meetme.util.Objects;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.wondrous.sns.api.parse.model.ParseBroadcastPermissions;
import io.wondrous.sns.api.parse.model.ParseSnsVideo;
import io.wondrous.sns.api.parse.request.ParseFunctionRequest;
import io.wondrous.sns.api.parse.request.ParseRequest;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseVideoApi {

    public final static String KEY_COLLECTION_BROADCASTS = "broadcasts";

    public final static String KEY_COLLECTION_BROADCAST_VIEWERS = "broadcastViewers";

    /**
     * Every request in this class is run against this client through single(mParseClient).
     */
    private final ParseClient mParseClient;

    @Inject
    public ParseVideoApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    /**
     * Create a broadcast
     * @param description the stream description
     * @return a SnsVideo
     */
    public Single<ParseSnsVideo> createBroadcast(String description) {
        // The description is sent under streamDescription and is not checked for null, unlike the
        // ids passed through requireNonNull below.
        return ParseRequest.<ParseSnsVideo>function("sns-video:createBroadcast")
                .param("streamDescription", description)
                .single(mParseClient);
    }

    public Single<Boolean> endBroadcast(String broadcastId) {
        // Objects.requireNonNull runs while the request is being built, that is when endBroadcast
        // is called, not when the returned Single is subscribed; the same holds for each
        // requireNonNull in this class.
        return ParseRequest.<Boolean>function("sns-video:endBroadcast")
                .param("broadcastId", Objects.requireNonNull(broadcastId))
                .single(mParseClient);
    }

    /**
     * Deactivates the broadcast with the given id
     * @param broadcastId of the video to deactivate
     */
    public Single<Boolean> deactivateBroadcast(String broadcastId) {
        return ParseRequest.<Boolean>function("sns-video:deactivateBroadcast")
                .param("broadcastId", Objects.requireNonNull(broadcastId))
                .single(mParseClient);
    }

    public Single<Boolean> toggleBroadcastHidden(String broadcastId, boolean isHidden) {
        // The flag is always sent, so passing false is an explicit request for the other state
        // rather than a skipped parameter.
        return ParseRequest.<Boolean>function("sns-video:toggleBroadcastHidden")
                .param("broadcastId", Objects.requireNonNull(broadcastId))
                .param("isHidden", isHidden)
                .single(mParseClient);
    }

    public Single<Boolean> likeBroadcast(String broadcastId, String viewerId, int likesCount) {
        // likesCount travels as numLikes and is sent as given, including zero or negative values;
        // only the two ids are checked.
        return ParseRequest.<Boolean>function("sns-video:likeBroadcast")
                .param("broadcastId", Objects.requireNonNull(broadcastId))
                .param("numLikes", likesCount)
                .param("viewerId", Objects.requireNonNull(viewerId))
                .single(mParseClient);
    }

    public Single<ParseSnsVideo> getBroadcast(String broadcastId) {
        // Unlike endBroadcast, broadcastId is not passed through requireNonNull here.
        return ParseRequest.<ParseSnsVideo>function("sns-video:getBroadcast")
                .param("broadcastId", broadcastId)
                .single(mParseClient);
    }

    public Single<String> viewBroadcast(String broadcastId, String social) {
        // social is sent under the key source through paramOpt, the optional form, while
        // broadcastId uses param.
        return ParseRequest.<String>function("sns-video:viewBroadcast")
                .param("broadcastId", broadcastId)
                .paramOpt("source", social)
                .single(mParseClient);
    }

    public Single<Boolean> removeUserFromBroadcast(String broadcastId, String userIdToBan) {
        // The server parameter is userId, so renaming userIdToBan in Java does not change the
        // request.
        return ParseRequest.<Boolean>function("sns-video:removeUserFromBroadcast")
                .param("broadcastId", broadcastId)
                .param("userId", userIdToBan)
                .single(mParseClient);
    }

    public Single<Boolean> endViewingBroadcast(String broadcastId) {
        // The server function is endViewBroadcast, which differs from the method name; search by
        // this string when tracing the call.
        return ParseRequest.<Boolean>function("sns-video:endViewBroadcast")
                .param("broadcastId", broadcastId)
                .single(mParseClient);
    }

    /**
     * Shared builder for the new-broadcasts feed. score is the paging cursor from the previous
     * page, pageSize the page length, and experiments goes through paramOpt.
     */
    private Single<Map<String, Object>> getNewBroadcastsAsMap(String nextScoreKey, int pageSize, String experiments, Map<String, Object> filters) {
        ParseFunctionRequest request = ParseRequest.function("sns-video:getNewBroadcasts")
                .param("score", nextScoreKey)
                .param("pageSize", pageSize)
                .paramOpt("experiments", experiments);

        // A non-null filters map, even an empty one, is merged in and no useStoredFilters flag is
        // sent; only null sets useStoredFilters to true. For example filters = {} sends score and
        // pageSize with no flag, while filters = null adds useStoredFilters = true.
        if (filters != null) {
            // The value returned by params is discarded; request is the object sent afterwards,
            // and the code relies on params changing it in place.
            request.params(filters);
        } else {
            request.param("useStoredFilters", true);
        }
        return request.single(mParseClient);
    }

    public Observable<Map<String, Object>> getNewBroadcastsObservable(String nextScoreKey, int pageSize, String experiments, Map<String, Object> filters) {
        // Single.toObservable emits the one result and completes, or emits the error, so each call
        // still yields a single page.
        return getNewBroadcastsAsMap(nextScoreKey, pageSize, experiments, filters).toObservable();
    }

    @Deprecated
    public Single<Map<String, Object>> getNewBroadcasts(String score, int pageSize, String experiments, Map<String, Object> filters) {
        // Builds the same request as getNewBroadcastsObservable but returns the Single.
        return getNewBroadcastsAsMap(score, pageSize, experiments, filters);
    }

    /**
     * Same shape and filter rule as getNewBroadcastsAsMap, aimed at the trending function.
     */
    private Single<Map<String, Object>> getTrendingBroadcastsAsMap(String nextScoreKey, int pageSize, String experiments, Map<String, Object> filters) {
        ParseFunctionRequest request = ParseRequest.function("sns-video:getTrendingBroadcasts")
                .param("score", nextScoreKey)
                .param("pageSize", pageSize)
                .paramOpt("experiments", experiments);

        if (filters != null) {
            request.params(filters);
        } else {
            request.param("useStoredFilters", true);
        }
        return request.single(mParseClient);
    }

    public Observable<Map<String, Object>> getTrendingBroadcastsObservable(String nextScoreKey, int pageSize, String experiments, Map<String, Object> filters) {
        return getTrendingBroadcastsAsMap(nextScoreKey, pageSize, experiments, filters).toObservable();
    }

    @Deprecated
    public Single<Map<String, Object>> getTrendingBroadcasts(String score, int pageSize, String experiments, Map<String, Object> filters) {
        // Builds the same request as getTrendingBroadcastsObservable but returns the Single.
        return getTrendingBroadcastsAsMap(score, pageSize, experiments, filters);
    }

    /**
     * The following feed sends no filters and no useStoredFilters flag, only the cursor, page size
     * and optional experiments.
     */
    private Single<Map<String, Object>> getFollowingBroadcastsAsMap(String nextScoreKey, int pageSize, String experiments) {
        return ParseRequest.<Map<String, Object>>function("sns-video:getFollowingBroadcasts")
                .param("score", nextScoreKey)
                .param("pageSize", pageSize)
                .paramOpt("experiments", experiments)
                .single(mParseClient);
    }

    public Observable<Map<String, Object>> getFollowingBroadcastsObservable(String nextScoreKey, int pageSize, String experiments) {
        return getFollowingBroadcastsAsMap(nextScoreKey, pageSize, experiments).toObservable();
    }

    private Single<Map<String, Object>> getFavoriteBroadcastsAsMap(String nextScoreKey, int pageSize, String experiments) {
        // Built like the following feed; the server function is getFavoriteUserBroadcasts.
        return ParseRequest.<Map<String, Object>>function("sns-video:getFavoriteUserBroadcasts")
                .param("score", nextScoreKey)
                .param("pageSize", pageSize)
                .paramOpt("experiments", experiments)
                .single(mParseClient);
    }

    public Observable<Map<String, Object>> getNextDateBroadcastsObservable(String nextScoreKey, int pageSize, Location location, Map<String, Object> filters) {
        return getNextDateBroadcastsAsMap(nextScoreKey, pageSize, location, filters).toObservable();
    }

    /**
     * Hot-dates feed request, with no experiments parameter. Filters follow the same null rule as
     * the other feeds, then coordinates are added only for a non-null location, so a null location
     * sends neither key.
     */
    private Single<Map<String, Object>> getNextDateBroadcastsAsMap(String nextScoreKey, int pageSize, Location location, Map<String, Object> filters) {
        ParseFunctionRequest request = ParseRequest
                .function("sns-video:getHotDatesBroadcasts")
                .param("score", nextScoreKey)
                .param("pageSize", pageSize);

        if (filters != null) {
            request.params(filters);
        } else {
            request.param("useStoredFilters", true);
        }

        if (location != null) {
            request.param("latitude", location.getLatitude())
                    .param("longitude", location.getLongitude());
        }
        return request.single(mParseClient);
    }

    public Observable<Map<String, Object>> getFavoriteBroadcastsObservable(String nextScoreKey, int pageSize, String experiments) {
        return getFavoriteBroadcastsAsMap(nextScoreKey, pageSize, experiments).toObservable();
    }

    @Deprecated
    public Single<Map<String, Object>> getFollowingBroadcasts(String score, int pageSize, String experiments) {
        // Builds the same request as getFollowingBroadcastsObservable but returns the Single.
        return getFollowingBroadcastsAsMap(score, pageSize, experiments);
    }

    /**
     * Nearby feed. Coordinates go through paramOpt, which receives null for both when location is
     * null, rather than being skipped as in the hot-dates feed.
     */
    private Single<Map<String, Object>> getNearbyBroadcasts(String score, int pageSize, Location location, String experiments, Map<String, Object> filters) {
        ParseFunctionRequest request = ParseRequest.function("sns-video:getBroadcastsByNearbySort")
                .param("score", score)
                .param("pageSize", pageSize)
                .paramOpt("latitude", location == null ? null : location.getLatitude())
                .paramOpt("longitude", location == null ? null : location.getLongitude())
                .paramOpt("experiments", experiments);

        if (filters != null) {
            request.params(filters);
        } else {
            request.param("useStoredFilters", true);
        }
        return request.single(mParseClient);
    }

    public Observable<Map<String, Object>> getNearbyBroadcastsObservable(String nextScoreKey, int pageSize, Location location, String experiments, Map<String, Object> filters) {
        return getNearbyBroadcasts(nextScoreKey, pageSize, location, experiments, filters).toObservable();
    }

    @Deprecated
    public Single<Map<String, Object>> getBroadcastsByNearbySort(String score, int pageSize, Location location, String experiments, Map<String, Object> filters) {
        // Builds the same request as getNearbyBroadcastsObservable but returns the Single.
        return getNearbyBroadcasts(score, pageSize, location, experiments, filters);
    }

    public Single<Map<String, Object>> getChatSuggestionBroadcasts(int pageSize, String offset, Map<String, Object> filters) {
        // The cursor arrives as offset but is still sent under score. Filters go through paramsOpt
        // and no useStoredFilters flag is set, so null filters here add no flag, unlike the feeds
        // above.
        return ParseRequest.<Map<String, Object>>function("sns-video:getChatSuggestionBroadcasts")
                .param("pageSize", pageSize)
                .param("score", offset)
                .paramsOpt(filters)
                .single(mParseClient);
    }

    public Observable<Map<String, Object>> getChatSuggestionBroadcastsObservable(int pageSize, String offset, Map<String, Object> filters) {
        return getChatSuggestionBroadcasts(pageSize, offset, filters).toObservable();
    }

    public Single<Map<String, Object>> getNearbyMarqueeBroadcasts(int pageSize, String offset, Map<String, Object> filters) {
        // Same parameter layout as getChatSuggestionBroadcasts, sent to the nearby marquee
        // function.
        return ParseRequest.<Map<String, Object>>function("sns-video:getBroadcastsByNearbyMarquee")
                .param("pageSize", pageSize)
                .param("score", offset)
                .paramsOpt(filters)
                .single(mParseClient);
    }

    public Observable<Map<String, Object>> getNearbyMarqueeBroadcastsObservable(int pageSize, String offset, Map<String, Object> filters) {
        return getNearbyMarqueeBroadcasts(pageSize, offset, filters).toObservable();
    }

    public Single<Map<String, Object>> getCurrentViewers(String broadcastId, String nextScoreKey, int pageSize) {
        // Pages through a broadcast's current viewers by score cursor; all three values are sent
        // as given.
        return ParseRequest.<Map<String, Object>>function("sns-video:getCurrentViewers")
                .param("broadcastId", broadcastId)
                .param("score", nextScoreKey)
                .param("pageSize", pageSize)
                .single(mParseClient);
    }

    public Single<Map<String, Object>> getAllViewers(String broadcastId, String nextScoreKey, List<String> viewerIds, int pageSize) {
        ParseFunctionRequest request = ParseRequest.<Map<String, Object>>function("sns-video:getAllViewers")
                .param("broadcastId", broadcastId)
                .param("score", nextScoreKey)
                .param("pageSize", pageSize);

        // viewerIds is attached only when it has at least one entry; null and an empty list both
        // leave the key out.
        if (viewerIds != null && !viewerIds.isEmpty()) {
            request.param("viewerIds", viewerIds);
        }

        return request.single(mParseClient);
    }

    public Single<Boolean> sendMessageToFans(String broadcastId, List<String> recipientViewerIds, String message) {
        // recipientViewerIds and message are sent whole with param, with no null or empty check
        // here.
        return ParseRequest.<Boolean>function("sns-video:sendBroadcastMessageToFans")
                .param("broadcastId", broadcastId)
                .param("recipientViewerIds", recipientViewerIds)
                .param("message", message)
                .single(mParseClient);
    }

    public Single<Map<String, Object>> getAllViewersByDiamondSort(String broadcastId, String score, int pageSize) {
        return ParseRequest.<Map<String, Object>>function("sns-video:getAllViewersByDiamondSort")
                .param("broadcastId", broadcastId)
                .param("score", score)
                .param("pageSize", pageSize)
                .single(mParseClient);
    }

    /**
     * Sends a heartbeat to the broadcast as the broadcaster
     */
    public Single<Boolean> sendHeartbeat(String broadcastId, int secondsSinceLastHeartbeat) {
        // The interval is sent under incrementSeconds; a caller beating every 10 seconds passes 10
        // on each call.
        return ParseRequest.<Boolean>function("sns-video:broadcastHeartbeat")
                .param("broadcastId", broadcastId)
                .param("incrementSeconds", secondsSinceLastHeartbeat)
                .single(mParseClient);
    }

    public Single<Boolean> sendGuestHeartbeat(String broadcastId, String viewerId, String guestBroadcastId, int secondsSinceLastHeartbeat) {
        // Guest-side heartbeat sent to viewerHeartbeat, carrying the host broadcast id, the viewer
        // id and the guest's own broadcast id.
        return ParseRequest.<Boolean>function("sns-video:viewerHeartbeat")
                .param("broadcastId", broadcastId)
                .param("viewerId", viewerId)
                .param("guestBroadcastId", guestBroadcastId)
                .param("incrementSeconds", secondsSinceLastHeartbeat)
                .single(mParseClient);
    }

    public Single<List<ParseSnsVideo>> getBroadcastsByUser(final String userId, final int limit, final boolean activeOnly) {
        // limit and activeOnly are passed through unchanged; the response is typed as a list of
        // ParseSnsVideo.
        return ParseRequest.<List<ParseSnsVideo>>function("sns-video:getBroadcastsByUser")
                .param("userId", userId)
                .param("limit", limit)
                .param("activeOnly", activeOnly)
                .single(mParseClient);
    }

    public Single<Map<String, Object>> getBroadcastersByName(String name, String score, int limit) {
        // Search pages with score like the feeds, but the page length is sent as limit, not
        // pageSize.
        return ParseRequest.<Map<String, Object>>function("sns-video:searchBroadcastersByName")
                .param("name", name)
                .param("score", score)
                .param("limit", limit)
                .single(mParseClient);
    }

    public Single<List<ParseSnsVideo>> getActiveBroadcastByUser(String userId) {
        // Reuses getBroadcastsByUser with limit 1 and activeOnly true, so the request asks for at
        // most one active broadcast.
        return getBroadcastsByUser(userId, 1, true);
    }

    public Single<Integer> getFollowingBroadcastsCount(long since) {
        // A since of 0 or less becomes null for paramOpt; since = 0 carries no value, while since
        // = 1500 is sent as that number.
        return ParseRequest.<Integer>function("sns-video:getFollowingBroadcastsCount")
                .paramOpt("since", since > 0 ? since : null)
                .single(mParseClient);
    }

    public Single<Boolean> reportBroadcaster(String broadcastId, String reportedUserId, String reportedSocialCode, String loggedInUserSocialCode) {
        // The logged-in user's network code goes under reportingUserSocialNetwork and the reported
        // user's under reportedUserSocialNetwork; swapping the last two arguments would swap these
        // keys.
        return ParseRequest.<Boolean>function("sns-video:reportLiveBroadcast")
                .param("reportingUserSocialNetwork", loggedInUserSocialCode)
                .param("broadcastId", broadcastId)
                .param("reportedUserId", reportedUserId)
                .param("reportedUserSocialNetwork", reportedSocialCode)
                .single(mParseClient);
    }

    public Single<Boolean> reportLiveBroadcastChatParticipant(String videoId, String chatParticipantId, String reportedUserId, String reportedSocialCode, String loggedInUserSocialCode) {
        // videoId is sent as broadcastId, and chatParticipantId is optional, sent through paramOpt
        // as reportedUserParticipantId.
        return ParseRequest.<Boolean>function("sns-video:reportLiveBroadcastChatParticipant")
                .param("broadcastId", videoId)
                .param("reportingUserSocialNetwork", loggedInUserSocialCode)
                .param("reportedUserId", reportedUserId)
                .param("reportedUserSocialNetwork", reportedSocialCode)
                .paramOpt("reportedUserParticipantId", chatParticipantId)
                .single(mParseClient);
    }

    public Single<ParseBroadcastPermissions> getUserBroadcastPermissions() {
        // The response is read as a raw map and wrapped by the ParseBroadcastPermissions
        // constructor inside map, which runs only on a successful response.
        return ParseRequest.function("sns-video:getUserBroadcastPermissions")
                .<Map<String, Object>>single(mParseClient)
                .map(ParseBroadcastPermissions::new);
    }

    public Observable<Map<String, Object>> getNextDateNearbyMarqueeBroadcastsObservable(int pageSize, Location location, Map<String, Object> filters) {
        return getNextDateNearbyMarqueeBroadcastsAsMap(pageSize, location, filters).toObservable();
    }

    private Single<Map<String, Object>> getNextDateNearbyMarqueeBroadcastsAsMap(int pageSize, Location location, Map<String, Object> filters) {
        // No score cursor is sent here, only pageSize, filters and an optional location, so this
        // call has no cursor to page with.
        ParseFunctionRequest request = ParseRequest
                .function("sns-video:getNearByMarqueeDatesBroadcasts")
                .param("pageSize", pageSize);

        if (filters != null) {
            request.params(filters);
        } else {
            request.param("useStoredFilters", true);
        }

        if (location != null) {
            request.param("latitude", location.getLatitude())
                    .param("longitude", location.getLongitude());
        }
        return request.single(mParseClient);
    }

    public Single<Map<String, Object>> getLivePreviewBroadcasts(String score, int pageSize, Location location, Map<String, Object> filters) {
        // Returns the Single directly; no Observable variant exists for this feed.
        return getLivePreviewBroadcastsAsMap(score, pageSize, location, filters);
    }

    /**
     * Sends the same filter and location parameters as the hot-dates feed, through the two helpers
     * below; both run before single sends the request.
     */
    private Single<Map<String, Object>> getLivePreviewBroadcastsAsMap(String scoreKey, int pageSize, Location location, Map<String, Object> filters) {
        ParseFunctionRequest request = ParseRequest.function("sns-video:getLivePreviewBroadcasts")
                .param("score", scoreKey)
                .param("pageSize", pageSize);

        applyFilters(request, filters);
        applyLocation(request, location);

        return request.single(mParseClient);
    }

    private ParseFunctionRequest applyFilters(ParseFunctionRequest request, Map<String, Object> filters) {
        // Shared filter rule: non-null filters are merged, null sets useStoredFilters to true. It
        // returns the request for chaining, though its caller ignores the result.
        return filters != null ? request.params(filters) : request.param("useStoredFilters", true);
    }

    private ParseFunctionRequest applyLocation(ParseFunctionRequest request, Location location) {
        // Adds latitude and longitude only for a non-null location, otherwise returns the request
        // unchanged.
        return location != null ? request
                .param("latitude", location.getLatitude())
                .param("longitude", location.getLongitude()) : request;
    }
}
