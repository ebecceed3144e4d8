/*
 * Sends one end request per call, retrying on the shared schedulers. Success emits nothing here,
 * and a final failure is published through endPollError.
 */
package io.wondrous.sns.polls.end

import androidx.lifecycle.LiveData
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.PollsRepository
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.SingleEventLiveData
import javax.inject.Inject

/**
 * Ends the running poll for the broadcaster; the end itself reaches the screen as a poll update.
 */
class PollsEndViewModel @Inject constructor(
    private val pollsRepository: PollsRepository,
    private val rxTransformer: RxTransformer
) : RxViewModel() {

    private val endPollErrorEvent = SingleEventLiveData<Throwable>()
    val endPollError: LiveData<Throwable> = endPollErrorEvent

    /**
     * retry(MAX_RETRY) resubscribes after each error, so with MAX_RETRY = n up to n + 1 requests
     * go out before the error is posted. Each call adds its own disposable, so two calls send two
     * requests.
     */
    fun endPoll(pollId: String) {
        addDisposable(
            pollsRepository.endPoll(pollId)
                .retry(PollsRepository.MAX_RETRY)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({ }, { endPollErrorEvent.value = it })
        )
    }
}
