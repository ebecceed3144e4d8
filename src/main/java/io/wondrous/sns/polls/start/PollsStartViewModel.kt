/*
 * fetchCatalog loads the product catalog with retries and publishes its keys as the vote price
 * list, which the dialog labels through formatPrice. createPoll reads the live config once to
 * decide whether the chosen price is sent, then creates the poll and fires pollCreated. Both calls
 * report failures through the one error event, delivered on the schedulers that
 * composeSingleSchedulers applies.
 */
package io.wondrous.sns.polls.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.PollsRepository
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.SingleEventLiveData
import javax.inject.Inject

/**
 * Loads the vote price catalog and creates a poll for the broadcaster.
 */
class PollsStartViewModel @Inject constructor(
    private val pollsRepository: PollsRepository,
    private val economyManager: SnsEconomyManager,
    private val configRepository: ConfigRepository,
    private val rxTransformer: RxTransformer
) : RxViewModel() {

    private val votePricesData = MutableLiveData<List<Float>>()

    /**
     * The diamonds a vote may cost, in catalog order.
     */
    val votePrices: LiveData<List<Float>> = votePricesData

    /**
     * Carries no value; observers only react to it firing.
     */
    private val pollCreatedEvent = SingleEventLiveData<Void>()
    val pollCreated: LiveData<Void> = pollCreatedEvent

    private val errorEvent = SingleEventLiveData<Throwable>()
    val error: LiveData<Throwable> = errorEvent

    /**
     * The catalog's keys are the prices, so the map's own iteration order sets their order. An
     * empty catalog gives an empty list. After MAX_RETRY retries the error is posted and the
     * prices stay unset.
     */
    fun fetchCatalog() {
        addDisposable(
            pollsRepository.productCatalog
                .retry(PollsRepository.MAX_RETRY)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({ catalog -> votePricesData.value = catalog.keys.toList() }, { errorEvent.value = it })
        )
    }

    /**
     * toLong truncates toward zero before formatting, so 12.9 diamonds is shown as the amount 12.
     */
    fun formatPrice(diamonds: Float): String = economyManager.formatCurrencyAmount(diamonds.toLong())

    /**
     * With variable vote pricing on, the poll is created without a price (null diamonds) and the
     * server starts it at the configured initial price.
     */
    fun createPoll(broadcastId: String, title: String, options: List<String>, diamonds: Float?) {
        // firstOrError takes the current config and fails if the stream completes without one. For
        // example, with variable pricing off and 50 chosen, 50 is sent; with it on, null is sent
        // whatever was chosen.
        addDisposable(
            configRepository.liveConfig
                .firstOrError()
                .flatMap { config ->
                    pollsRepository.createPoll(
                        broadcastId, title, options,
                        if (config.isPollsVariableVotePricingEnabled) null else diamonds
                    )
                }
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({ pollCreatedEvent.call() }, { errorEvent.value = it })
        )
    }
}
