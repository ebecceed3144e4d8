/*
 * Derives the live tab's display state from promotion eligibility and from badge text pushed in by
 * the fragment. One shared eligibility stream feeds the icon, animation and promotion badge flags,
 * while badge text passes through a subject.
 */
package io.wondrous.sns.ui.livetab

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.PromotionRepository
import io.wondrous.sns.data.model.promotion.PromotionStatus
import javax.inject.Inject

class LiveTabViewModel @Inject constructor(
    repo: PromotionRepository
) : ViewModel() {

    /**
     * replay(1) with refCount shares one repository call among all subscribers and hands its
     * result to late ones. Any error counts as not eligible.
     */
    private val isPromotionEligible = repo.getPromotionInfo(false)
        .subscribeOn(Schedulers.io())
        .map { it.status == PromotionStatus.ELIGIBLE }
        .onErrorReturn { false }
        .replay(1)
        .refCount()

    /**
     * A BehaviorSubject replays the latest badge to a view recreated after the text was set.
     */
    private val badgeText = BehaviorSubject.create<BadgeState>()
    private val animationEnded = PublishSubject.create<Boolean>()

    val showDefaultIcon = isPromotionEligible.map { !it }
    val showPromotionIcon = isPromotionEligible.map { it }
    val showPromotionAnimation = isPromotionEligible.take(1)
    val badge: Observable<BadgeState> = badgeText

    // Emits once the promotion animation ends, or right away when not eligible
    val showPromotionBadge = Observable
        .merge(animationEnded, isPromotionEligible.filter { !it })
        .distinctUntilChanged()

    /**
     * show follows text: null or "" gives false, and "3" gives true.
     */
    data class BadgeState(
        val text: CharSequence?,
        val show: Boolean = text.isNullOrEmpty().not()
    )

    fun onPromotionAnimationEnded() {
        animationEnded.onNext(true)
    }

    fun onBadgeTextChanged(text: CharSequence?) {
        badgeText.onNext(BadgeState(text))
    }
}
