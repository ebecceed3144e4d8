package io.wondrous.sns.mysterywheel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.meetme.util.androidx.lifecycle.toLiveData

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.model.gifts.GiftOption
import io.wondrous.sns.data.model.gifts.GiftSource

import javax.inject.Inject

/**
 * A simple extension on [ViewModel] which exposes the list of gift
 * options for a [GiftSource] and a mystery gift ID.
 *
 * Use [setMysteryGiftId] to set the gift source and mystery gift ID.
 */
class MysteryWheelDropRateViewModel @Inject constructor(
    private val repo: GiftsRepository
) : ViewModel() {

    /**
     * BehaviorSubject replays the last product, so the list is rebuilt for new observers and a
     * later setMysteryGiftId replaces the earlier request.
     */
    private val mysteryGiftIdSubject = BehaviorSubject.create<Product>()

    val giftOptions: LiveData<List<GiftOption>> =
        mysteryGiftIdSubject
            .switchMap {
                // switchMap drops the pending lookup when a new product arrives, so stale results
                // never reach the list.
                repo.getGift(it.source, it.id)
                    .filter { gift -> gift.getGiftOptions() != null }
                    .map { gift -> gift.getGiftOptions()!!.optionsAsList.sortedBy { it.exchangePrice } }
                    .onErrorReturnItem(emptyList())
                    .toObservable()
            }
            .subscribeOn(Schedulers.io())
            .let {
                it.toLiveData()
            }

    /**
     * Set the gift source and product ID of the mystery gift to
     * show in the drop rate dialog.
     *
     * @param catalog The [GiftSource] of the mystery gift.
     * @param id The mystery gift product ID.
     */
    fun setMysteryGiftId(catalog: GiftSource, id: String) {
        mysteryGiftIdSubject.onNext(Product(catalog, id))
    }

    /** Simple wrapper around a gift source and mystery gift product ID. */
    data class Product(
        val source: GiftSource,
        val id: String
    )
}
