/*
 * Serves the rewards config by fetching it from the rewards API and mapping it to the data model.
 * It keeps the result in memory until its expiration timestamp and lets concurrent callers share
 * one in-flight request. The callback methods forward to the same API. For the offerwall provider
 * callback only, an HTTP 500 becomes RewardOfferwallException.
 */
package io.wondrous.sns.data

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.api.tmg.rewards.TmgRewardApi
import io.wondrous.sns.api.tmg.rewards.response.TmgRewardsConfig
import io.wondrous.sns.data.exception.rewards.RewardOfferwallException
import io.wondrous.sns.data.model.rewards.RewardsConfig
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

@Singleton
class TmgRewardRepository @Inject constructor(
    private val rewardsApi: TmgRewardApi
) : RewardRepository {

    /**
     * Holds the request currently in flight so later callers join it instead of starting another.
     * It is reset to null once that request completes or fails.
     */
    private var requestingConfigObservable: Observable<RewardsConfig>? = null

    /**
     * Counts as valid while the current time is at or before its expiratonTimestamp.
     */
    private var cachedConfig: RewardsConfig? = null

    override fun getConfig(): Single<RewardsConfig> {
        cachedConfig?.let {
            // An expired entry is dropped so that a fresh request follows below.
            if (System.currentTimeMillis() <= it.expiratonTimestamp) {
                return Single.just(it)
            } else {
                cachedConfig = null
            }
        }

        // Joins the pending request; its replay delivers the result even if that request has
        // already emitted.
        requestingConfigObservable?.let { return it.singleOrError() }
        // The network call starts on the first subscription because of autoConnect(1), and replay
        // hands the same result to every later subscriber. doFinally sits upstream of share, so it
        // runs once per request. It clears the in-flight field after success or error, which lets
        // the next call after a failure retry.
        return rewardsApi.config()
            .map { config ->
                val rewardsConfig = toDataModel(config)
                cachedConfig = rewardsConfig
                rewardsConfig
            }
            .doFinally { requestingConfigObservable = null }
            .subscribeOn(Schedulers.io())
            .toObservable()
            .share()
            .replay()
            .autoConnect(1)
            .also { requestingConfigObservable = it }
            .singleOrError()
    }

    override fun providerClientCallback(offer: String, provider: String, uuid: String): Completable {
        return rewardsApi.providerClientCallback(offer, provider, uuid)
            .onErrorResumeNext(::providerRewardError)
    }

    override fun mopubRewardedVideoClientCallback(
        rewardId: String,
        adUnitId: String,
        placementName: String
    ): Completable {
        return rewardsApi.mopubClientRewardCallback(
            rewardId,
            adUnitId,
            TmgRewardApi.CallbackBodyParams(placementName)
        )
    }

    override fun mopubRewardedVideoChatGiftClientCallback(
        rewardId: String,
        recipientUserId: String,
        giftProductId: String
    ): Completable {
        return rewardsApi.mopubClientChatRewardCallbackInternal(
            rewardId,
            TmgRewardApi.ChatCallbackBodyParams(recipientUserId, giftProductId)
        )
    }

    /**
     * Drops only the cached config. A request already in flight is not cancelled, and its map step
     * stores a new cachedConfig when it completes.
     */
    override fun clear() {
        cachedConfig = null
    }

    private fun providerRewardError(throwable: Throwable): Completable {
        // Only status 500 is converted. Every other error, including other HTTP codes, is passed
        // through unchanged.
        if (throwable is HttpException && throwable.code() == 500) {
            return Completable.error(RewardOfferwallException())
        }

        return Completable.error(throwable)
    }

    /**
     * The time to live has a floor of 60 seconds and is measured from mapping time. A
     * timeToLiveSeconds of 30 expires at now plus 60000 ms, and 300 expires at now plus 300000 ms.
     */
    private fun toDataModel(config: TmgRewardsConfig): RewardsConfig {
        return RewardsConfig(
            offers = toDataModel(config.offers),
            placements = config.placements?.let(::toDataModel),
            expiratonTimestamp = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(Math.max(config.timeToLiveSeconds, 60L))
        )
    }

    private fun toDataModel(offers: TmgRewardsConfig.Offers): RewardsConfig.Offers {
        return RewardsConfig.Offers(
            mopub = offers.mopub?.let(::toDataModel),
            fyber = offers.fyber?.let(::toDataModel),
            theoremreach = offers.theoremreach?.let(::toDataModel)
        )
    }

    /**
     * A missing placements list becomes an empty list, while the other fields are copied as they
     * are.
     */
    private fun toDataModel(mopub: TmgRewardsConfig.Offers.Mopub): RewardsConfig.Offers.Mopub {
        return RewardsConfig.Offers.Mopub(
            adUnitId = mopub.adUnitId,
            availableViews = mopub.availableViews,
            placements = mopub.placements?.map(::toDataModel).orEmpty(),
            amount = mopub.amount
        )
    }

    /**
     * A null showCountdown defaults to false.
     */
    private fun toDataModel(placement: TmgRewardsConfig.Offers.Mopub.Placement): RewardsConfig.Offers.Mopub.Placement {
        return RewardsConfig.Offers.Mopub.Placement(
            name = placement.name,
            adUnitId = placement.adUnitId,
            availableViews = placement.availableViews,
            showCountdown = placement.showCountdown ?: false
        )
    }

    private fun toDataModel(fyber: TmgRewardsConfig.Offers.Fyber): RewardsConfig.Offers.Fyber {
        return RewardsConfig.Offers.Fyber(
            appKey = fyber.appKey,
            adUnitId = fyber.adUnitId
        )
    }

    private fun toDataModel(theoremreach: TmgRewardsConfig.Offers.TheoremReach): RewardsConfig.Offers.TheoremReach {
        return RewardsConfig.Offers.TheoremReach(
            appKey = theoremreach.appKey,
            adUnitId = theoremreach.adUnitId
        )
    }

    /**
     * Each placement section is optional, and an absent section stays null.
     */
    private fun toDataModel(placements: TmgRewardsConfig.Placements): RewardsConfig.Placements {
        return RewardsConfig.Placements(
            menu = placements.menu?.let(::toDataModel),
            live = placements.live?.let(::toDataModel),
            chat = placements.chat?.let(::toDataModel)
        )
    }

    private fun toDataModel(menu: TmgRewardsConfig.Placements.Menu): RewardsConfig.Placements.Menu {
        return RewardsConfig.Placements.Menu(
            offers = menu.offers
        )
    }

    /**
     * Tooltip times are converted from seconds to milliseconds, so 5 becomes 5000.
     */
    private fun toDataModel(live: TmgRewardsConfig.Placements.Live): RewardsConfig.Placements.Live {
        return RewardsConfig.Placements.Live(
            menu = toDataModel(live.menu),
            dismissTooltipAfterMillis = TimeUnit.SECONDS.toMillis(live.softDismissTooltipAfterSeconds),
            hardDismissTooltipAfterMillis = TimeUnit.SECONDS.toMillis(live.hardDismissTooltipAfterSeconds),
            iconOfferAmount = live.iconOfferAmount,
            iconPaths = live.iconPaths
        )
    }

    /**
     * Uses the same seconds-to-milliseconds conversion as the live placement, and chanceToShow is
     * copied unchanged.
     */
    private fun toDataModel(chat: TmgRewardsConfig.Placements.Chat): RewardsConfig.Placements.Chat {
        return RewardsConfig.Placements.Chat(
            chanceToShow = chat.chanceToShow,
            dismissTooltipAfterMillis = TimeUnit.SECONDS.toMillis(chat.softDismissTooltipAfterSeconds),
            hardDismissTooltipAfterMillis = TimeUnit.SECONDS.toMillis(chat.hardDismissTooltipAfterSeconds)
        )
    }
}
