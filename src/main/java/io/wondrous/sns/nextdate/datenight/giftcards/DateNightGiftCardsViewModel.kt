/*
 * Exposes date night gift cards to the UI as LiveData and routes failures to error instead of
 * ending the cards stream. The merged stream subscribes to the repository load itself, and
 * refreshCards runs the same chain again and pushes each result through the _cards subject into
 * that same merged stream.
 */
package io.wondrous.sns.nextdate.datenight.giftcards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.meetme.util.androidx.lifecycle.toLiveDataStream

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.model.nextdate.SnsDateNightGiftCard
import io.wondrous.sns.data.rx.RxTransformer

import javax.inject.Inject

class DateNightGiftCardsViewModel @Inject constructor(
        val repository: NextDateRepository,
        val rxTransformer: RxTransformer
) : RxViewModel() {

    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable>
        get() = _error

    private val cardsObservable = repository.dateNightGiftCards
            .compose(rxTransformer.composeSingleSchedulers())
            .toObservable()
    private val _cards = PublishSubject.create<List<SnsDateNightGiftCard>>()
    val cards: LiveData<List<SnsDateNightGiftCard>> =
            Observable.merge(
                    _cards,
                    cardsObservable.doOnError {
                        _error.value = it
                    }.onErrorResumeNext(Observable.empty<List<SnsDateNightGiftCard>>())
            ).toLiveDataStream()


    fun refreshCards() {
        addDisposable(cardsObservable.subscribe(
                { _cards.onNext(it) },
                { _error.value = it }
        ))
    }

}
