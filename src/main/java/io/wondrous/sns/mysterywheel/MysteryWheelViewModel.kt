/*
 * Drives a mystery-wheel screen by loading one gift product and splitting the outcome into gift
 * and error LiveData. It also routes info taps to a navigation event and tracks a do-not-show
 * checkbox. The checkbox's enabled flag comes from live config, and its checked flag starts from
 * the saved preference and then follows user toggles. A spin writes the current checked flag to
 * the preference before finishSuccess emits.
 */
package io.wondrous.sns.mysterywheel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.rx.Result
import javax.inject.Inject
import javax.inject.Named

class MysteryWheelViewModel @Inject constructor(
    @Named("mw-product-source") private val productSource: GiftSource,
    @Named("mw-product-id") private val productId: String,
    private val configRepository: ConfigRepository,
    private val giftsRepository: GiftsRepository,
    private val doNotShowPreference: MysteryWheelDoNotShowPreference) : ViewModel() {

    private val product = Product(productSource, productId)

    private val infoSubject = PublishSubject.create<Unit>()
    private val spinSubject = PublishSubject.create<Unit>()
    /**
     * Holds the user's latest toggle, which reaches doNotShowCheckedRx after its initial
     * preference read.
     */
    private val doNotShowCheckedSubject = BehaviorSubject.create<Boolean>()

    /**
     * replay(1).refCount() makes mysteryGift and giftError share one getGift request while either
     * is observed, and hands the last Result to a late observer.
     */
    private val productResult: Observable<Result<VideoGiftProduct>> = giftsRepository.getGift(productSource, productId)
            .toObservable()
            .subscribeOn(Schedulers.io())
            .toResult()
            .replay(1)
            .refCount()

    val mysteryGift: LiveData<VideoGiftProduct> = productResult.success().toLiveData()
    val giftError: LiveData<Throwable> = productResult.error().toLiveData()

    // route
    val navigateToInfo: LiveData<Product> = (infoSubject.map { product }).toLiveData()

    // do not show checkbox
    private val doNotShowEnabledRx = configRepository.liveConfig
        .map { it.mysteryWheelDoNotShowEnabled }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * On each subscription, the checked flag first reads true when the saved preference contains
     * productId, then follows every doNotShowUpdated value.
     */
    private val doNotShowCheckedRx: Observable<Boolean> =
        Observable.fromCallable { productId in doNotShowPreference.get() }.concatWith(doNotShowCheckedSubject)

    /**
     * Emits nothing until both config and the checked flag have produced a value, then emits again
     * whenever either changes.
     */
    private val doNotShowStateLatest = Observable.combineLatest(
        doNotShowEnabledRx,
        doNotShowCheckedRx,
        BiFunction { enabled: Boolean, checked: Boolean ->
            DoNotShowState(enabled, checked)
        }
    )

    private val doNotShowState = doNotShowStateLatest
        .replay(1)
        .refCount()

    val doNotShowEnabled: LiveData<Boolean> = (doNotShowState.map { it.enabled }).toLiveData()
    val doNotShowChecked: LiveData<Boolean> = (doNotShowState.map { it.checked }).toLiveData()

    fun infoSelected() {
        infoSubject.onNext(Unit)
    }

    fun spinSelected() {
        spinSubject.onNext(Unit)
    }

    /**
     * Emits [Unit] for each spin once the do-not-show state has been saved.
     */
    fun finishSuccess(): LiveData<Unit> =
        (spinSubject.flatMap { saveDoNotShowState().andThen(Observable.just(it)) }).toLiveData()

    fun doNotShowUpdated(selected: Boolean) {
        doNotShowCheckedSubject.onNext(selected)
    }

    /**
     * take(1) saves just the state current at the spin, and completion then lets finishSuccess
     * forward the spin.
     */
    private fun saveDoNotShowState(): Completable =
        doNotShowState
            // only the current state is saved
            .take(1)
            .doOnNext { state ->
                doNotShowPreference.run {
                    // Checked adds productId and unchecked removes it, so a later read in
                    // doNotShowCheckedRx starts from this choice.
                    if (state.checked) add(productId)
                    else remove(productId)
                }
            }
            .ignoreElements()
            .subscribeOn(Schedulers.io())

    data class Product(val source: GiftSource, val id: String)

    data class DoNotShowState(val enabled: Boolean, val checked: Boolean)
}
