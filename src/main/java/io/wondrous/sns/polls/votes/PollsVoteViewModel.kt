/*
 * sendVote first looks up the product priced at the poll's diamonds per vote, then sends the vote
 * with the option's index and that product's id, on the shared schedulers. Success is silent. A
 * failure from either step is posted to sendVoteError, and an insufficient balance also forces a
 * host economy update first.
 */
package io.wondrous.sns.polls.votes

import androidx.lifecycle.LiveData
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.PollsRepository
import io.wondrous.sns.data.economy.SnsHostEconomy
import io.wondrous.sns.data.exception.InsufficientBalanceException
import io.wondrous.sns.data.model.polls.Poll
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.polls.widget.SnsPollWidget
import io.wondrous.sns.util.SingleEventLiveData
import javax.inject.Inject

/**
 * Sends a viewer's vote: the vote is bought with the product whose price matches the poll's
 * diamonds per vote.
 */
class PollsVoteViewModel @Inject constructor(
    private val pollsRepository: PollsRepository,
    private val rxTransformer: RxTransformer,
    economyManager: SnsEconomyManager,
    private val economy: SnsHostEconomy
) : RxViewModel() {

    private val sendVoteErrorEvent = SingleEventLiveData<Throwable>()
    val sendVoteError: LiveData<Throwable> = sendVoteErrorEvent

    fun sendVote(poll: Poll, option: SnsPollWidget.VoteOption) {
        // diamondsPerVote is converted to Float for the catalog lookup, so a poll at 50 per vote
        // looks up the 50.0 product. The sent index is 0 for LEFT and 1 for RIGHT.
        addDisposable(
            pollsRepository.getProductByDiamonds(poll.diamondsPerVote.toFloat())
                .flatMap { product -> pollsRepository.sendVote(poll.id, option.index, product.productId) }
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({ }, { error ->
                    // The server holds the real balance; refresh the shown one when it says too low.
                    if (error is InsufficientBalanceException) {
                        economy.forceUpdate()
                    }
                    // Posted for every error type, after any balance update has been requested.
                    sendVoteErrorEvent.value = error
                })
        )
    }
}
