/*
 * Adapts the TMG ad-video API to the AdVideoRepository contract. The constructor pulls the
 * ad-video API out of the injected library once. The config call turns each raw response into a
 * MopubRewardedVideoConfig, and the reward callback passes its arguments straight through to the
 * API.
 */
package io.wondrous.sns.data.ad.video;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.advideo.TmgAdVideoApi;
import io.wondrous.sns.data.AdVideoRepository;
import io.wondrous.sns.data.model.MopubRewardedVideoConfig;

import javax.inject.Inject;

@Deprecated
public class TmgAdVideoRepository implements AdVideoRepository {

    /**
     * Checked exception for a config that cannot be used; within this class only the message
     * constructor is called.
     */
    public static class MopubRewardedVideoConfigException extends Exception {
        public MopubRewardedVideoConfigException(Throwable cause) {
            super(cause);
        }

        public MopubRewardedVideoConfigException(String message) {
            super(message);
        }
    }

    private final TmgAdVideoApi mAdVideoApi;

    @Inject
    public TmgAdVideoRepository(TmgApiLibrary apiLibrary) {
        // The API is looked up once here and shared by both repository calls.
        mAdVideoApi = apiLibrary.adVideoApi();
    }

    @Override
    public Single<MopubRewardedVideoConfig> mopubRewardedVideoConfig() {
        return mAdVideoApi.mopubRewardedVideoConfig()
                .map(response -> {
                    // Throwing inside RxJava's map makes the Single signal an error instead of
                    // emitting a config, so a response without adUnitId never reaches subscribers.
                    if (response.adUnitId == null) {
                        throw new MopubRewardedVideoConfigException(
                                "Could not initialize mopub rewarded video provider " +
                                        "because the following required config properties are missing: {adUnitId}.");
                    }

                    // The other fields are copied across unchanged; adUnitId is the only one
                    // checked for null.
                    return new MopubRewardedVideoConfig(
                            response.availableVideosQuantity,
                            response.amount,
                            response.blockedReason,
                            response.adUnitId
                    );
                });
    }

    @Override
    public Completable mopubRewardedVideoClientCallback(String adUnitId, String rewardId) {
        // Returns the API's Completable as is, with no mapping or validation.
        return mAdVideoApi.mopubClientRewardCallback(adUnitId, rewardId);
    }
}
