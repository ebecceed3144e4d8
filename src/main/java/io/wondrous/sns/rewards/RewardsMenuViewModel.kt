/*
 * Derives the live rewards menu state from the rewards config and the providers supplied by the
 * base view model, and exposes it as LiveData. The live placement is matched against the available
 * providers to build a cached provider list. That list, together with the placement, decides
 * whether an icon, its offer amount, menu items and tooltip settings are published. Errors in
 * these chains become empty or default values instead of reaching observers.
 */
package io.wondrous.sns.rewards

import android.app.Application
import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.util.time.SnsClock
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.data.model.rewards.RewardsConfig
import io.wondrous.sns.rewards.rewarditem.RewardItem
import io.wondrous.sns.util.DateUtils
import java.util.Date
import javax.inject.Inject

class RewardsMenuViewModel @Inject constructor(
    application: Application,
    private val rewardRepository: RewardRepository,
    private val appSpecifics: SnsAppSpecifics,
    private val factory: RewardItem.Factory,
    private val clock: SnsClock
) : RewardsViewModel(application, rewardRepository, appSpecifics) {

    companion object {
        val TAG: String = RewardsMenuViewModel::class.java.simpleName
    }

    private val deviceDpi: Int by lazy { DpiResolver(appContext).dpi }

    /**
     * A config without a live placement throws here, so every chain built on this fails and falls
     * back to its default.
     */
    internal val liveConfig: Single<RewardsConfig.Placements.Live> = config.map {
        it.data?.placements?.live
            ?: throw NullPointerException("rewards config doesn't include the live placement.")
    }

    private val menuProviders: Single<List<RewardProvider>> = Single.zip(
        liveConfig,
        availableProviders,
        BiFunction<RewardsConfig.Placements.Live, List<RewardProvider>, List<RewardProvider>> { live, providersAvailable ->
            mutableListOf<RewardProvider>().apply {
                // The result keeps the order of the configured offer names. Names with no matching
                // provider are skipped, and the first provider with that apiName wins.
                live.menu.offers.forEach {
                    providersAvailable.firstOrNull { provider ->
                        provider.type.apiName == it
                    }?.let { provider -> add(provider) }
                }
            }
        }
    ).cache()

    private val showLiveRewardsIcon: Single<Boolean> =
        Single.zip(
            liveConfig,
            menuProviders,
            BiFunction<RewardsConfig.Placements.Live, List<RewardProvider>, Boolean> { live, providersAvailable ->
                when {
                    // One REWARDEDVIDEO provider alone hides the icon. One provider of any other
                    // type, or any two providers, shows it, as long as icon paths exist.
                    live.iconPaths.isEmpty() -> false
                    providersAvailable.isEmpty() -> false
                    providersAvailable.size > 1 -> true
                    providersAvailable.first().type != RewardType.REWARDEDVIDEO -> true
                    else -> false
                }
            }
        ).cache()

    /**
     * A false flag leaves the Maybe empty, so this LiveData never receives a value. Because of
     * cache, the random path is chosen only once.
     */
    val iconPath: LiveData<String> = showLiveRewardsIcon
        .filter { it }
        .flatMap { liveConfig.map { config -> config.iconPaths.random() }.toMaybe() }
        .map { path -> path.replace("[dpi]", deviceDpi.toString()) }
        .onErrorComplete()
        .cache()
        .toLiveData()

    val iconOfferAmount: LiveData<Int> = showLiveRewardsIcon
        .filter { it }
        .flatMap { liveConfig.map { config -> config.iconOfferAmount }.toMaybe() }
        .onErrorComplete()
        .cache()
        .toLiveData()

    val providerItems: LiveData<List<Pair<RewardProvider, RewardItem>>> = menuProviders
        .map { list -> list.map { Pair(it, factory.create(it.type)) } }
        .onErrorReturn { emptyList() }
        .toLiveData()

    /**
     * Tooltip is flagged to show once the user registered at least one day ago,
     * together with the dismiss delays from the live placement config.
     */
    val tooltipData: LiveData<TooltipData> = Single.zip(
        appSpecifics.userRegistrationDay.map { rd ->
            val currentDate = Date(clock.currentTime())
            // Taking the absolute value means a registration day after the clock's date also
            // counts as one day or more.
            val daysDiff = Math.abs(DateUtils.getDaysDifference(currentDate, rd))
            daysDiff >= 1
        }.singleOrError(),
        liveConfig,
        BiFunction<Boolean, RewardsConfig.Placements.Live, TooltipData> { showByDate, config ->
            TooltipData(showByDate, config.hardDismissTooltipAfterMillis, config.dismissTooltipAfterMillis)
        }
    ).onErrorReturn { TooltipData(false, 0.toLong(), 0.toLong()) }.toLiveData()

    /**
     * Errors from the callback request are ignored, and the subscription is disposed along with
     * the view model.
     */
    fun setProviderClientCallback(offer: String, provider: String, uuid: String) {
        addDisposable(rewardRepository.providerClientCallback(offer, provider, uuid)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { error -> }))
    }

    /**
     * Because menuProviders is cached, cleanup is called on the same provider instances the menu
     * was built from.
     */
    fun cleanupProviders() {
        addDisposable(menuProviders
            .subscribeOn(Schedulers.io())
            .subscribe({
                it.forEach {
                    it.cleanup()
                }
            }, { error ->
            }))
    }
}
