/*
 * Declares the reward operations: fetching a RewardsConfig as a Single, and reporting provider and
 * rewarded-video client callbacks as Completables keyed by offer, ad-unit or gift identifiers.
 */
package io.wondrous.sns.data

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.data.model.rewards.RewardsConfig

interface RewardRepository {

    fun clear()

    fun getConfig(): Single<RewardsConfig>

    fun providerClientCallback(offer:String, provider: String, uuid:String): Completable

    fun mopubRewardedVideoClientCallback(rewardId: String, adUnitId: String, placementName: String): Completable

    fun mopubRewardedVideoChatGiftClientCallback(rewardId: String, recipientUserId: String, giftProductId: String): Completable

}
