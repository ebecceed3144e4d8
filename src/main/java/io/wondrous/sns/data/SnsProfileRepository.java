package io.wondrous.sns.data;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.wondrous.sns.data.model.Profile;

import java.util.List;

public interface SnsProfileRepository {

    /**
     * Get the profile for the user
     */
    Flowable<Profile> getProfile(String username);

    /**
     * Batch lookup: all requested ids go in one list and the profiles come back in a single
     * emission.
     */
    Single<List<Profile>> getProfiles(List<String> userIds);

    /**
     * Block/unblock a user
     *
     * @param userId the unique identifier of the user
     * @param block block if true; unblock otherwise
     */
    Completable block(String userId, boolean block);

    Completable follow(String userId, boolean follow, String broadcastId, String referrer);
}
