/*
 * Decides whether a chat offers the free gift and publishes what its view needs.
 * getFreeGiftProviderPair runs one Rx chain that stops early, emitting nothing, when a purchase
 * was too recent or the random draw fails. Otherwise it pairs the video provider with the first
 * chat gift offer and posts tooltip data alongside. tooltipShown and videoShown record state in
 * app preferences that tooltipData reads back on the next request.
 */
package io.wondrous.sns.rewards

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meetme.util.android.PreferenceHelper
import com.meetme.util.time.SnsClock
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.PurchaseInfoRepository
import io.wondrous.sns.data.RewardRepository
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.rewards.RewardsConfig
import javax.inject.Inject
import kotlin.random.Random

/**
 * The free gift of a chat: a rewarded video that sends one of the chat gift offers. It is offered
 * by chance (the chat placement's chanceToShow) and not soon after a purchase. Its tooltip shows
 * until the hard-dismiss time since its first showing has passed, or until a video was watched.
 */
class ChatRewardedVideoViewModel @Inject constructor(
    application: Application,
    rewardRepository: RewardRepository,
    private val giftsRepository: GiftsRepository,
    private val purchaseInfoRepository: PurchaseInfoRepository,
    private val appSpecifics: SnsAppSpecifics,
    private val clock: SnsClock
) : RewardsViewModel(application, rewardRepository, appSpecifics) {

    private val freeGiftProviderPairData = MutableLiveData<Pair<RewardProvider, VideoGiftProduct?>>()
    /**
     * Holds the last pair found; later calls that stop early leave it unchanged.
     */
    val freeGiftProviderPair: LiveData<Pair<RewardProvider, VideoGiftProduct?>> = freeGiftProviderPairData

    private val tooltipDataData = MutableLiveData<TooltipData>()
    val tooltipData: LiveData<TooltipData> = tooltipDataData

    private val chatPlacement: Single<RewardsConfig.Placements.Chat> = config.map {
        // A config without the chat placement fails the chain, so no pair or tooltip data is
        // published.
        it.data?.placements?.chat ?: throw NullPointerException("rewards config doesn't include the chat placement.")
    }

    fun getFreeGiftProviderPair() {
        // E.g. with chanceToShow 0.25, Random.nextFloat() is below it on about one call in four; 0
        // never passes and 1 always does. offers.firstOrNull() makes the gift null when there are
        // no chat offers, while the provider is still published.
        addDisposable(
            RewardMenuUtils.hasRequiredTimeSincePurchaseElapsed(
                appSpecifics.economyManager.rewardedVideoDisabledSecondsAfterPurchase,
                purchaseInfoRepository
            )
                .filter { it }
                .flatMapSingleElement { chatPlacement }
                .filter { chat -> Random.nextFloat() < chat.chanceToShow }
                .flatMapSingleElement { chat ->
                    Single.zip(
                        videoProvider,
                        giftsRepository.chatGiftOffers(),
                        BiFunction<RewardProvider, List<VideoGiftProduct>, Pair<RewardProvider, VideoGiftProduct?>> { provider, offers ->
                            Pair(provider, offers.firstOrNull())
                        }
                    ).doOnSuccess { tooltipDataData.postValue(tooltipData(chat)) }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ freeGiftProviderPairData.value = it }, { })
        )
    }

    fun tooltipShown() {
        // Only the first showing is stored; later calls keep the original time, so the
        // hard-dismiss window never restarts.
        if (PreferenceHelper.getLongPreference(appContext, KEY_TOOLTIP_FIRST_SHOWN, NOT_SHOWN) == NOT_SHOWN) {
            PreferenceHelper.savePreference(appContext, KEY_TOOLTIP_FIRST_SHOWN, clock.currentTime())
        }
    }

    fun videoShown() {
        // Once set, tooltipData always reports the tooltip hidden.
        PreferenceHelper.savePreference(appContext, KEY_VIDEO_SHOWN, true)
    }

    private fun tooltipData(chat: RewardsConfig.Placements.Chat): TooltipData {
        val firstShown = PreferenceHelper.getLongPreference(appContext, KEY_TOOLTIP_FIRST_SHOWN, NOT_SHOWN)
        // E.g. first shown at 10000 with hardDismissTooltipAfterMillis 5000: shown up to 14999,
        // hidden from 15000; a tooltip never shown is shown.
        val shouldShow = !PreferenceHelper.getPreference(appContext, KEY_VIDEO_SHOWN, false) &&
            (firstShown == NOT_SHOWN || clock.currentTime() - firstShown < chat.hardDismissTooltipAfterMillis)
        return TooltipData(shouldShow, chat.hardDismissTooltipAfterMillis, chat.dismissTooltipAfterMillis)
    }

    companion object {
        private const val KEY_TOOLTIP_FIRST_SHOWN = "rewards.chat.tooltip.firstShown"
        private const val KEY_VIDEO_SHOWN = "rewards.chat.video.shown"
        /**
         * Default read when no first-showing time has been stored.
         */
        private const val NOT_SHOWN = -1L
    }
}
