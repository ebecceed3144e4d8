/*
 * Adapts the follow API to FollowRepository; most calls pass straight through or convert the API
 * model with the shared converter. Follower and following pages are converted from the API map and
 * wrapped in a PaginatedCollection keyed "users". Follow counts are built into one shared Single
 * on the first request, and that same instance is returned on every later call.
 */
package io.wondrous.sns.data.parse;

import io.reactivex.Single;
import io.wondrous.sns.api.parse.ParseFollowApi;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsFollow;
import io.wondrous.sns.data.model.SnsFollowCounts;
import io.wondrous.sns.data.model.SnsFollowerBlast;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.parse.converters.ParseConverter;

public class ParseFollowRepository implements FollowRepository {

    private final ParseFollowApi mFollowApi;
    private final ParseConverter mConverter;
    /**
     * Null until the first getFollowCounts call, which builds it; it is then kept for the
     * repository's lifetime.
     */
    private Single<SnsFollowCounts> mFollowCounts;


    public ParseFollowRepository(ParseConverter converter, ParseFollowApi followApi) {
        mFollowApi = followApi;
        mConverter = converter;
    }

    @Override
    public Single<SnsFollow> followUser(final String userId, final String storyId, final String signature) {
        return mFollowApi
                .followUser(userId, storyId, signature)
                .map(mConverter::convert);
    }

    @Override
    public Single<Boolean> unfollowUser(final String userId) {
        return mFollowApi.unfollowUser(userId);
    }

    @Override
    public Single<Boolean> isFollowing(final String userId) {
        return mFollowApi.isFollowing(userId);
    }

    @Override
    public Single<PaginatedCollection<SnsUserDetails>> getFollowingBroadcasters(
            final String broadcastId,
            final int page
    ) {
        return mFollowApi
                .getFollowingBroadcasters(broadcastId, page)
                .map(map -> new PaginatedCollection<>(mConverter.convertFollowersMap(map), "users"));
    }

    @Override
    public Single<PaginatedCollection<SnsUserDetails>> getBroadcastFollowers(final String broadcastId, final int page) {
        return mFollowApi
                .getBroadcastFollowers(broadcastId, page)
                .map(map -> new PaginatedCollection<>(mConverter.convertFollowersMap(map), "users"));
    }

    @Override
    public Single<SnsFollowCounts> getFollowCounts() {
        if (mFollowCounts == null) {
            // replay(1).refCount() lets subscribers that arrive while the request is in flight
            // share one upstream call, and firstOrError turns the stream back into a Single that
            // fails if the API emits nothing.
            mFollowCounts = mFollowApi
                    .getFollowCounts()
                    .map(parseSnsFollowCounts -> new SnsFollowCounts(parseSnsFollowCounts.followers, parseSnsFollowCounts.following))
                    .toObservable()
                    .replay(1)
                    .refCount()
                    .firstOrError();
        }
        return mFollowCounts;
    }

    @Override
    public Single<Boolean> sendFollowersBlast(final String message) {
        return mFollowApi.sendFollowersBlast(message);
    }

    @Override
    public Single<SnsFollowerBlast> canSendFollowersBlast() {
        return mFollowApi.canSendFollowersBlast().map(mConverter::convert);
    }
}
