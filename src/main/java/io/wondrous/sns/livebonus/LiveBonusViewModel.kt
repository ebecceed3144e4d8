/*
 * Decides when the live feed shows the live bonus entry, when its sparkle animation plays and when
 * the bonus-available dialog info is published. The promotion status is fetched once and shared;
 * depending on that status the promotion may be processed, which also drives the animation
 * subject. UI callbacks push search visibility, feed tab, next-date tab and bonus selection into
 * publish subjects, which are combined into LiveData streams. Events pushed before a stream is
 * observed are lost, except where a startWith default supplies an initial value.
 */
package io.wondrous.sns.livebonus

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.PromotionRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.promotion.Promotion
import io.wondrous.sns.data.model.promotion.PromotionStatus
import io.wondrous.sns.data.model.promotion.PromotionsLiveBonusMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.nextdate.marquee.NextDateTab
import java.util.concurrent.TimeUnit
import javax.inject.Inject

const val TAG = "LiveBonusViewModel"

class LiveBonusViewModel @Inject constructor(
    private val rxTransformer: RxTransformer,
    private val promotionRepository: PromotionRepository,
    configRepository: ConfigRepository
) : ViewModel() {

    /**
     * The sparkle duration from the live config is converted to a Long so it can be used as a
     * millisecond delay.
     */
    private val sparklesAnimationDurationObservable: Observable<Long> = configRepository.getLiveConfig()
        .subscribeOn(Schedulers.io())
        .map { it.liveBonusConfig }
        .map { it.sparklesAnimationDuration }
        .map { it.toLong() }

    /**
     * A failed fetch is wrapped as a failed Result and filtered out, so subscribers see the stream
     * complete silently instead of an error. replay(1).refCount() shares one request among
     * concurrent subscribers and replays the latest promotion to late ones.
     */
    private val promotionInfo: Observable<Promotion> = promotionRepository.getPromotionInfo(true)
        .compose(rxTransformer.composeObservableSchedulers())
        .map { Result.success(it) }
        .onErrorReturn { Result.fail(it) }
        .filter { it.isSuccess }
        .map { it.data }
        .replay(1)
        .refCount()

    /**
     * Only live bonus messages pass the type filter; other private promotion events are dropped.
     */
    private val liveBonusReceivedFlowable: Flowable<PromotionsLiveBonusMessage> = promotionRepository.privatePromotionEvents
        .subscribeOn(Schedulers.io())
        .ofType(PromotionsLiveBonusMessage::class.java)

    private val liveBonusAvailableInfoSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val showLiveBonusAnimationSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val isSearchVisibleSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val nextDateSelectedTabSubject: PublishSubject<NextDateTab> = PublishSubject.create()
    private val liveFeedSelectedTabSubject: PublishSubject<LiveFeedTab> = PublishSubject.create()
    private val liveBonusReceivedAnimationComplete: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Emits nothing until a feed tab has been selected. The bonus is hidden on the leaderboards
     * tab, and on the next-date tab unless its inner tab is NEXT_DATE. For example, feed NEXT_DATE
     * with any other inner tab gives false, while any other feed tab gives true.
     */
    private val showOnSelectedTab: Observable<Boolean> = Observable.combineLatest(
        liveFeedSelectedTabSubject,
        nextDateSelectedTabSubject.startWith(NextDateTab.NEXT_DATE),
        BiFunction { tab: LiveFeedTab, nextDateTab: NextDateTab ->
            tab != LiveFeedTab.LEADERBOARDS
                    && (tab != LiveFeedTab.NEXT_DATE
                    || nextDateTab == NextDateTab.NEXT_DATE)
        }
    )

    private val isSearchVisibleObservable: Observable<Boolean> = isSearchVisibleSubject
        .startWith(false)

    /**
     * An ELIGIBLE promotion is processed and then starts the animation with true; an ACTIVE one
     * emits true and starts the animation with false. A PENDING_COMPLETE promotion is processed
     * but emits false, and any other status emits false. Received-bonus messages only take effect
     * after the promotion stream completes, and each one hides the bonus. cache() makes every
     * subscriber share a single run, so processing is triggered once.
     */
    private val isActiveInPromotion: Observable<Boolean> = promotionInfo
        .flatMap {
            when (it.status) {
                PromotionStatus.ELIGIBLE -> processPromotion()
                    .doOnNext {
                        showLiveBonusAnimationSubject.onNext(true)
                    }
                PromotionStatus.ACTIVE -> Observable.just(true)
                    .doOnNext {
                        showLiveBonusAnimationSubject.onNext(false)
                    }
                PromotionStatus.PENDING_COMPLETE -> processPromotion().map {
                    // The pending promotion is processed; the bonus is hidden either way.
                    false
                }
                else -> Observable.just(false)
            }
        }
        .concatWith(liveBonusReceivedFlowable.map { false }.toObservable())
        .cache()

    /**
     * switchMap re-reads the cached promotion on every trigger. A tap through liveBonusSelected
     * sends false, and the end of a first-time animation sends true.
     */
    val showLiveBonusAvailable: LiveData<LiveDataEvent<ShowLiveBonusAvailableInfo>> = liveBonusAvailableInfoSubject
        .switchMap { firstTimeSeen ->
            promotionInfo.map {
                LiveDataEvent(
                    ShowLiveBonusAvailableInfo(
                        it.durationRequirementInMinutes,
                        it.awardAmount,
                        firstTimeSeen
                    )
                )
            }
        }
        .toLiveDataStream()

    /**
     * The bonus shows only once all three inputs have emitted and the search is hidden, the tab
     * allows it and the promotion is active.
     */
    val showLiveBonus: LiveData<Boolean> = Observable.combineLatest(
        isSearchVisibleObservable,
        showOnSelectedTab,
        isActiveInPromotion,
        Function3 { isSearchVisible: Boolean, isVisibleInSelectedTab: Boolean, isActiveInPromotion: Boolean ->
            !isSearchVisible && isVisibleInSelectedTab && isActiveInPromotion
        }
    )
        .subscribeOn(Schedulers.io())
        .toLiveDataStream()

    /**
     * Each trigger emits true, then false after the configured sparkle duration. A true trigger,
     * which comes only from an ELIGIBLE promotion, also opens the available info when the
     * animation ends.
     */
    val showLiveBonusAnimation: LiveData<Boolean> = showLiveBonusAnimationSubject
        .flatMap { firstTimeSeen ->
            sparklesAnimationDurationObservable.switchMap { sparklesAnimationDuration ->
                Observable
                    .just(true)
                    .concatWith(
                        Observable.just(false)
                            .delay(sparklesAnimationDuration, TimeUnit.MILLISECONDS)
                            .doOnNext {
                                if (firstTimeSeen) {
                                    liveBonusAvailableInfoSubject.onNext(firstTimeSeen)
                                }
                            }
                    )
            }
        }
        .toLiveDataStream()

    val receivedLiveBonusAnimationCompleted: LiveData<Boolean> = liveBonusReceivedAnimationComplete
        .toLiveDataStream()

    val liveBonusReceived = liveBonusReceivedFlowable
        .toLiveDataStream()

    fun liveBonusSelected() {
        liveBonusAvailableInfoSubject.onNext(false)
    }

    fun searchVisibilityChanged(isVisible: Boolean) {
        isSearchVisibleSubject.onNext(isVisible)
    }

    fun onBonusReceivedAnimationComplete(isComplete: Boolean) {
        liveBonusReceivedAnimationComplete.onNext(isComplete)
    }

    fun onNextDateTabSelected(nextDateTab: NextDateTab) {
        nextDateSelectedTabSubject.onNext(nextDateTab)
    }

    fun onFeedTabSelected(selectedTab: LiveFeedTab) {
        liveFeedSelectedTabSubject.onNext(selectedTab)
    }

    /**
     * Processing failures become false instead of errors, so they cannot end the promotion
     * streams.
     */
    private fun processPromotion(): Observable<Boolean> {
        return promotionRepository.processPromotion()
            .compose(rxTransformer.composeSingleSchedulers())
            .map { true }
            .onErrorReturnItem(false)
            .toObservable()
    }

    /**
     * Clears the repository's live bonus cache when this view model is destroyed.
     */
    override fun onCleared() {
        promotionRepository.clearLiveBonusCache()
    }
}
