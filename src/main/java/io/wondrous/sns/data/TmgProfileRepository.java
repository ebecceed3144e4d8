/*
 * Serves profile reads and follow or block writes by turning arguments into TmgProfileApi requests
 * and, for reads, passing responses through TmgConverter into Profile models. Both collaborators
 * are set once in the constructor and shared by all calls, and the methods keep no other state.
 * Each method returns the Rx type built from the API call, so when the request actually runs is
 * decided by the API.
 */
package io.wondrous.sns.data;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.profile.request.BlockRequest;
import io.wondrous.sns.api.tmg.profile.request.FollowRequest;
import io.wondrous.sns.api.tmg.profile.request.ProfileBatchRequest;
import io.wondrous.sns.data.model.Profile;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tmg implementation of {@link SnsProfileRepository}.
 */
@Singleton
public class TmgProfileRepository implements SnsProfileRepository {

    private static final String TAG = TmgProfileRepository.class.getSimpleName();

    private final TmgProfileApi mProfileApi;

    private final TmgConverter mConverter;

    @Inject
    public TmgProfileRepository(TmgProfileApi profileApi,
                                TmgConverter converter) {
        mProfileApi = profileApi;
        mConverter = converter;
    }

    @Override
    public Single<List<Profile>> getProfiles(List<String> profileIds) {
        // One ProfileBatchRequest per id, in input order, so ["a","b"] yields a two-entry batch;
        // an empty list passes an empty batch to the API, and a null list fails with
        // NullPointerException before any API call.
        List<ProfileBatchRequest> request = new ArrayList<>();
        for (String profileId : profileIds) {
            request.add(ProfileBatchRequest.from(profileId));
        }
        return mProfileApi.getProfilesBatch(request)
                          .map(mConverter::convertTmgBatchProfiles);
    }

    @Override
    public Flowable<Profile> getProfile(String target) {
        // The Single's one converted profile becomes a Flowable that emits that item and then
        // completes.
        return mProfileApi.getProfile(target)
                          .flatMap(response -> Single.just(mConverter.convertProfileResponse(response)))
                          .toFlowable();
    }

    @Override
    public Completable follow(String targetUsername, boolean isFollowing, String originSource, String originMedium) {
        return mProfileApi.setFollowing(targetUsername, new FollowRequest(isFollowing, originSource, originMedium));
    }

    @Override
    public Completable block(String targetUsername, boolean isBlock) {
        return mProfileApi.setBlocked(targetUsername, new BlockRequest(isBlock));
    }
}
