/*
 * Declares two calls for the rewarded video flow: fetching its config and reporting a client
 * callback.
 */
package io.wondrous.sns.data;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.wondrous.sns.data.model.MopubRewardedVideoConfig;

@Deprecated
public interface AdVideoRepository {

    Single<MopubRewardedVideoConfig> mopubRewardedVideoConfig();

    Completable mopubRewardedVideoClientCallback(String cuid, String verb);
}
