/*
 * Emits the fixed page list whenever interstitial.isEnabled emits, and gathers acknowledged pages
 * into a set. When that set covers every page, the interstitial is marked shown and dismiss emits
 * true. dismiss also fires for an empty list, or when the stream completes without emitting
 * anything. showBackgroundCheckText exposes the config flag and subscribes on the io scheduler.
 */
package com.selvetor.safety

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import javax.inject.Inject

class SafetyPledgeViewModel @Inject constructor(
    interstitial: SafetyPledgeInterstitial,
    val configRepository: ConfigRepository
) : ViewModel() {

    private val acknowledgedSubject = PublishSubject.create<SafetyPledgePage>()
    /**
     * scan emits the empty seed first, so the combination below can evaluate before any click.
     * Acknowledging the same page twice leaves the set unchanged.
     */
    private val acknowledgedPages = acknowledgedSubject.scan<Set<SafetyPledgePage>>(linkedSetOf<SafetyPledgePage>()) { set, page ->
        set + page
    }

    /**
     * The enabled value itself is ignored, and each emission sends the same pageList.
     */
    private val pagesRx = interstitial.isEnabled.switchMap { Observable.just(pageList) }
    private val pagesIsEmpty = pagesRx.map { it.isEmpty() }

    val pages: LiveData<List<SafetyPledgePage>> = pagesRx.toLiveData()

    /**
     * Acknowledging INTRO, MEET_SAFELY and PERSONAL_INFO yields false. Adding MONEY yields true
     * and calls setShown.
     */
    private val allPagesAccepted =
        Observable.combineLatest(pagesRx, acknowledgedPages) { allPages, accepted ->
            accepted.containsAll(allPages)
        }.doOnNext { if (it) {
                interstitial.setShown()
            } }

    /**
     * The filter drops false values, so dismiss only ever carries true.
     */
    val dismiss: LiveData<Boolean> = (Observable.combineLatest(pagesIsEmpty, allPagesAccepted, BiFunction { isEmpty: Boolean, allAccepted: Boolean -> isEmpty || allAccepted })
            .defaultIfEmpty(true)
            .filter { it }).toLiveData()

    val showBackgroundCheckText: LiveData<Boolean> = (configRepository.safetyConfig
            .map { it.showPledgeBackgroundCheckText }
            .subscribeOn(Schedulers.io())).toLiveData()

    fun setPageAcknowledged(page: SafetyPledgePage) {
        acknowledgedSubject.onNext(page)
    }

    companion object {
        val pageList: List<SafetyPledgePage> = listOf(
            SafetyPledgePage.INTRO,
            SafetyPledgePage.MEET_SAFELY,
            SafetyPledgePage.PERSONAL_INFO,
            SafetyPledgePage.MONEY
        )
    }
}
