/*
 * Wraps the sns-follow cloud functions for following, unfollowing, follow checks, follower and
 * following lists, follow counts and follower blasts, each sent through the shared ParseClient and
 * returned as an RxJava Single. Follows returned by followUser are pinned to the Parse local
 * datastore. After the server confirms an unfollow, removeLocalFollow finds the matching pinned
 * record and unpins it, keeping the local cache in step with the server. All requests except the
 * two blast calls send FOLLOW_TYPE as their type.
 */
package io.wondrous.sns.api.parse;

import bolts.Continuation;
import bolts.Task;

import com.parse.Hoist;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.model.ParseSnsFollow;
import io.wondrous.sns.api.parse.model.ParseSnsFollowCounts;
import io.wondrous.sns.api.parse.request.ParseRequest;
import io.wondrous.sns.api.parse.response.ParseFollowerBlastResponse;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseFollowApi {

    private static final String TAG = ParseFollowApi.class.getSimpleName();

    /**
     * Public so that ParseProfileApi sends the same followType with mini-profile requests;
     * removeLocalFollow also filters on it.
     */
    public static final String FOLLOW_TYPE = "SNSVideo";

    private static final String KEY_COLLECTION_USERS = "users";

    private final ParseClient mParseClient;

    @Inject
    public ParseFollowApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    /**
     * The type argument is sent as sourceItemId, while the type key always carries FOLLOW_TYPE. On
     * success the returned follow is pinned in the background, which is what lets
     * removeLocalFollow later find it locally.
     */
    public Single<ParseSnsFollow> followUser(String followeeId, String reference, String type) {
        return ParseRequest.function("sns-follow:follow")
                .param("followee", followeeId)
                .param("type", FOLLOW_TYPE)
                .paramOpt("reference", reference)
                .paramOpt("sourceItemId", type)
                .<ParseSnsFollow>single(mParseClient)
                .doOnSuccess(ParseObject::pinInBackground);
    }

    public Single<Boolean> unfollowUser(String userId) {
        return ParseRequest.function("sns-follow:unfollow")
                .param("followee", userId)
                .param("type", FOLLOW_TYPE)
                .<Boolean>single(mParseClient)
                .doOnSuccess(aBoolean -> {
                    // Boolean.TRUE.equals avoids unboxing, so a null or false answer simply leaves
                    // any pinned follow in place. The Task from removeLocalFollow is not awaited,
                    // so the Single emits before unpinning finishes.
                    if (Boolean.TRUE.equals(aBoolean)) {
                        removeLocalFollow(userId, FOLLOW_TYPE);
                    }
                });
    }

    public Single<Boolean> isFollowing(String userId) {
        return ParseRequest.function("sns-follow:isFollowing")
                .param("followee", userId)
                .param("type", FOLLOW_TYPE)
                .single(mParseClient);
    }

    /**
     * startGroup travels as the score parameter and limit as pageSize, and the result map is
     * passed on without parsing; getBroadcastFollowers below does the same for followers.
     */
    public Single<Map<String, Object>> getFollowingBroadcasters(String startGroup, int limit) {
        return ParseRequest.function("sns-follow:getFollowingWithUserDetails")
                .param("type", FOLLOW_TYPE)
                .param("score", startGroup)
                .param("pageSize", limit)
                .single(mParseClient);
    }

    public Single<Map<String, Object>> getBroadcastFollowers(String startGroup, int limit) {
        return ParseRequest.function("sns-follow:getFollowersWithUserDetails")
                .param("type", FOLLOW_TYPE)
                .param("score", startGroup)
                .param("pageSize", limit)
                .single(mParseClient);
    }

    /**
     * Looks up pinned follows owned by the current user for the given followee, searching the
     * local datastore only, and then unpins them. Each onSuccessTask step runs only if the
     * previous one succeeded, so a failed user lookup or query skips the unpinning.
     */
    private static Task<Void> removeLocalFollow(String broadcasterId, String type) {
        return Hoist.getCurrentUserAsync()
                .onSuccessTask(new Continuation<ParseUser, Task<List<ParseSnsFollow>>>() {
                    @Override
                    public Task<List<ParseSnsFollow>> then(Task<ParseUser> task) throws Exception {
                        return ParseQuery.getQuery(ParseSnsFollow.class)
                                .fromLocalDatastore()
                                .whereEqualTo("follower", task.getResult())
                                .whereEqualTo("type", FOLLOW_TYPE)
                                .whereEqualTo("followee", ParseUser.createWithoutData(ParseUser.class, broadcasterId))
                                .findInBackground();
                    }
                })
                .onSuccessTask(new Continuation<List<ParseSnsFollow>, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<List<ParseSnsFollow>> task) throws Exception {
                        return ParseObject.unpinAllInBackground(task.getResult());
                    }
                });
    }

    /**
     * The raw count map is converted into ParseSnsFollowCounts only after the call succeeds.
     */
    public Single<ParseSnsFollowCounts> getFollowCounts() {
        return ParseRequest.function("sns-follow:getFollowCounts")
                .param("type", FOLLOW_TYPE)
                .<Map<String, Object>>single(mParseClient)
                .map(ParseSnsFollowCounts::new);
    }

    public Single<Boolean> sendFollowersBlast(String message) {
        return ParseRequest.function("sns-follow:sendFollowersBlast")
                .param("message", message)
                .single(mParseClient);
    }

    /**
     * Sends no parameters beyond the function name; the answer map is wrapped in
     * ParseFollowerBlastResponse.
     */
    public Single<ParseFollowerBlastResponse> canSendFollowersBlast() {
        return ParseRequest.function("sns-follow:canSendFollowersBlast")
                .<Map<String, Object>>single(mParseClient)
                .map(ParseFollowerBlastResponse::new);
    }
}
