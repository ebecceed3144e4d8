/*
 * Runs the skip request for one battle off the main thread and maps its outcome onto three
 * LiveData outputs. A success yields the remaining skips, a BattleSkipException yields the daily
 * limit, and any other error is passed on as is. battleId must be assigned before forfeitBattle is
 * called. Subscriptions are held until onCleared.
 */
package io.wondrous.sns.battles.skip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.exception.battles.BattleSkipException
import io.wondrous.sns.util.SingleEventLiveData
import javax.inject.Inject

class BattlesSkipViewModel @Inject constructor(
        private val battlesRepository: BattlesRepository
) : ViewModel() {

    /**
     * lateinit, so calling forfeitBattle before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var battleId: String
    private val disposables = CompositeDisposable()

    val remainingSkips: LiveData<Int>
        get() = _remainingSkips
    /**
     * Only the success channel uses SingleEventLiveData. The two failure channels are plain
     * MutableLiveData.
     */
    private val _remainingSkips = SingleEventLiveData<Int>()

    val skipsExceeded: LiveData<Int>
        get() = _skipsExceeded
    private val _skipsExceeded = MutableLiveData<Int>()

    val exception: LiveData<Throwable>
        get() = _exception
    private val _exception = MutableLiveData<Throwable>()

    fun forfeitBattle() {
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // assigning value is allowed. For example, maxSkips 5 and numSkips 2 emit 3. Each call
        // adds a new subscription.
        disposables += battlesRepository.skipBattle(battleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> _remainingSkips.value = response.maxSkips - response.numSkips },
                        { error ->
                            if (error is BattleSkipException) {
                                // The limit is read from the exception, not from a response.
                                _skipsExceeded.value = error.maxSkipsPerDay
                            } else {
                                _exception.value = error
                            }
                        }
                )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes any pending request, so no callback writes to the LiveData after the view model
        // is cleared.
        disposables.clear()
    }
}
