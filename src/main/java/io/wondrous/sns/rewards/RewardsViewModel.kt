/*
 * Loads the rewards config once and works out which reward providers can be offered, plus the
 * rewarded-video provider among them. The config is fetched on the io scheduler, wrapped in a
 * Result and cached, so both derived streams share one repository call. availableProviders pairs
 * each offer in the config with the first app-supplied provider of the matching type and writes
 * that offer's settings into the provider. videoProvider then picks the rewarded-video entry from
 * that list.
 */
package io.wondrous.sns.rewards

import android.app.Application
import com.meetme.utils.rxjava.toResult
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.RxAndroidViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.model.rewards.FyberConfig
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.data.model.rewards.RewardedVideoConfig
import io.wondrous.sns.data.model.rewards.RewardsConfig
import io.wondrous.sns.data.model.rewards.TheoremReachConfig
import io.wondrous.sns.data.rx.Result
import javax.inject.Inject

open class RewardsViewModel @Inject constructor(application: Application, rewardRepository: RewardRepository, appSpecifics: SnsAppSpecifics) : RxAndroidViewModel(application) {

    // reward providers supplied by the app specifics
    private val rewardProviders = appSpecifics.rewardProviders
    protected val config: Single<Result<RewardsConfig>>
    protected val availableProviders: Single<List<RewardProvider>>
    protected val videoProvider: Single<RewardProvider>

    init {
        // cache() replays the first emission to later subscribers, so getConfig runs once no
        // matter how many streams subscribe.
        config = rewardRepository.getConfig().subscribeOn(Schedulers.io()).toResult().cache()

        // providers that have an offer in the config, each configured from its offer
        availableProviders = config
            .map {
                val configuredProviders = mutableListOf<RewardProvider?>()
                // If data or offers is null, nothing is added and the result is an empty provider
                // list.
                it.data?.offers?.let { offers ->
                    configuredProviders.add(offers.mopub?.let {
                        // Types are matched by enum name. apply changes the provider object held
                        // in rewardProviders itself, so its config is overwritten in place. A
                        // missing provider adds null.
                        rewardProviders.firstOrNull { it.type.name == RewardType.REWARDEDVIDEO.name }?.apply {
                            config = RewardedVideoConfig(it.amount)
                        }
                    })
                    configuredProviders.add(offers.fyber?.let {
                        rewardProviders.firstOrNull { it.type.name == RewardType.FYBER.name }?.apply {
                            config = FyberConfig(it.appKey, it.adUnitId)
                        }
                    })
                    configuredProviders.add(offers.theoremreach?.let {
                        rewardProviders.firstOrNull { it.type.name == RewardType.THEOREMREACH.name }?.apply {
                            config = TheoremReachConfig(it.appKey, it.adUnitId)
                        }
                    })
                }
                // Nulls from missing offers or providers are dropped. The order stays video,
                // Fyber, TheoremReach.
                configuredProviders.filterNotNull()
            }.cache()

        // This stream is not cached, so each subscription re-runs the lookup over the cached list.
        // It fails with NullPointerException when there is no video provider.
        videoProvider = availableProviders
            .map { providers -> providers.firstOrNull { it.type.name == RewardType.REWARDEDVIDEO.name } ?: throw NullPointerException("no video provider available.") }
    }
}
