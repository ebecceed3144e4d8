/*
 * Relays gift-unavailable errors to observers of the matching gift source as refresh signals.
 */
package io.wondrous.sns.data.economy

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.model.gifts.GiftSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgGiftsManager @Inject constructor() {

    /**
     * A publish subject, so observers only get errors reported after they subscribe.
     */
    private val refreshSource = PublishSubject.create<GiftSource>()

    fun onGiftUnavailableError(source: GiftSource) {
        refreshSource.onNext(source)
    }

    fun observeRefresh(source: GiftSource): Observable<GiftSource> {
        // Only emissions equal to the requested source pass.
        return refreshSource.filter { it == source }
    }
}
