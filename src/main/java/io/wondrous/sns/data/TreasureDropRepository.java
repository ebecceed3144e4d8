/*
 * Declares the treasure-drop data operations: loading the catalog, claiming a reward by its id,
 * and starting a drop on a broadcast with a title.
 */
package io.wondrous.sns.data;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropRewardResponse;

public interface TreasureDropRepository {

    Single<TreasureDropCatalog> getCatalog();

    Single<TreasureDropRewardResponse> claimReward(String rewardId);

    Completable startTreasureDrop(String broadcastId, String title);

}
