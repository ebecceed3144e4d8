/*
 * Declares follow operations: checking, following, unfollowing, counting, and sending or checking
 * a message blast to followers.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsFollowCounts;
import io.wondrous.sns.data.model.SnsFollowerBlast;
import io.wondrous.sns.data.model.SnsUserDetails;

public interface FollowRepository {

    Single<Boolean> isFollowing(String userId);

    Single<SnsFollow> followUser(String userId, String source, String location);

    Single<Boolean> unfollowUser(String userId);

    /**
     * These lists page by an int page number, unlike the cursor-paged bouncer lists.
     */
    Single<PaginatedCollection<SnsUserDetails>> getBroadcastFollowers(String userId, int page);

    Single<PaginatedCollection<SnsUserDetails>> getFollowingBroadcasters(String userId, int page);

    Single<Boolean> sendFollowersBlast(String message);

    Single<SnsFollowCounts> getFollowCounts();

    Single<SnsFollowerBlast> canSendFollowersBlast();
}
