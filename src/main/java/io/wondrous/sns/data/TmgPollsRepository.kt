/*
 * Implements poll operations over TmgPollsApi: creating polls, voting, ending polls and looking up
 * vote products. On success each call returns a fixed status of 200, and errors go through
 * mapException, which turns selected HTTP codes into domain exceptions. Votes also push the
 * returned balances into the host economy. Vote products are cached in pollVoteCatalog;
 * productCatalog fills it, and getProductByDiamonds reads it, loading it first when it is empty.
 */
package io.wondrous.sns.data

import io.reactivex.Single
import io.wondrous.sns.api.tmg.economy.model.TmgPollVoteProduct
import io.wondrous.sns.api.tmg.polls.TmgPollsApi
import io.wondrous.sns.api.tmg.polls.request.CreatePollRequest
import io.wondrous.sns.api.tmg.polls.request.SendVoteRequest
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.economy.SnsHostEconomy
import io.wondrous.sns.data.exception.ApiNotFoundException
import io.wondrous.sns.data.exception.InsufficientBalanceException
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.polls.PollVoteProduct
import io.wondrous.sns.data.tmg.converter.TmgConverter
import retrofit2.HttpException
import java.net.HttpURLConnection
import java.util.UUID
import javax.inject.Inject

class TmgPollsRepository @Inject constructor(
    private var pollsApi: TmgPollsApi,
    var converter: TmgConverter,
    var config: LegacyHostAppConfig,
    private val economy: SnsHostEconomy
) : PollsRepository {

    /**
     * Shared cache that only parseCatalogResponse fills, keyed by exchange price; a later product
     * with the same price replaces the earlier entry.
     */
    private val pollVoteCatalog = linkedMapOf<Float, PollVoteProduct>()

    override fun createPoll(broadcastId: String, title: String, options: List<String>, diamonds: Float?): Single<Int> {
        // The key is made when the method is called, not on subscription, so resubscribing to the
        // returned Single sends the same key.
        val idempKey = UUID.randomUUID().toString()
        return pollsApi.createPoll(idempKey, CreatePollRequest(broadcastId, title, options, diamonds))
                .toSingleDefault(200)
                .onErrorResumeNext { Single.error(mapException(it)) }
    }

    override fun sendVote(pollId: String, optionIndex: Int, productId: String): Single<Int> {
        val idempKey = UUID.randomUUID().toString()
        return pollsApi.sendVote(pollId, idempKey, SendVoteRequest(optionIndex, productId))
                .doOnSuccess {
                    // Balances are updated before the result becomes 200, so subscribers see
                    // success only after the economy holds the new values.
                    economy.updateBalances(converter.convertCurrencies(it.balances))
                }
            .map {
                200
            }
                .onErrorResumeNext { Single.error(mapException(it)) }
    }

    override fun endPoll(pollId: String) : Single<Int> {
        return pollsApi.endPoll(pollId)
                .toSingleDefault(200)
                .onErrorResumeNext { Single.error(mapException(it)) }
    }

    private fun mapException(throwable: Throwable): Throwable {

        // check if exception is a network exception to map
        if (throwable is HttpException) {
            // Only 400, 404, 402 and 503 are mapped; other HTTP codes and non-HTTP errors pass
            // through unchanged.
            return when (throwable.code()) {
                HttpURLConnection.HTTP_BAD_REQUEST -> SnsException("Request failed with ${throwable.response()}")
                HttpURLConnection.HTTP_NOT_FOUND -> ApiNotFoundException("API does not exist")
                HttpURLConnection.HTTP_PAYMENT_REQUIRED -> InsufficientBalanceException("Not enough credits")
                HttpURLConnection.HTTP_UNAVAILABLE -> TemporarilyUnavailableException("Polls is in maintenance")
                else -> throwable
            }
        }

        return throwable
    }

    override val productCatalog: Single<LinkedHashMap<Float, PollVoteProduct>> get() {
        // When the cache has entries, first takes them and the API is never subscribed; otherwise
        // the fetched list is parsed into the cache, and an empty map is returned if it stays
        // empty.
        return Single.concat(
            Single.just(pollVoteCatalog),
            pollsApi.getProductCatalog().map {
                parseCatalogResponse(it)
                pollVoteCatalog
            }
        ).filter { it.isNotEmpty() }
            .first(linkedMapOf())
            .onErrorResumeNext { err -> Single.error(mapException(err)) }
    }

    private fun parseCatalogResponse(catalog: List<TmgPollVoteProduct>) {
        // Products priced in a currency other than config.giftCurrency(), or that the converter
        // turns into null, are dropped.
        catalog.filter { tmgProduct -> tmgProduct.purchase.currency == config.giftCurrency() }
            .mapNotNull { converter.convertTmgPollVoteProduct(it) }
            .forEach {
                pollVoteCatalog[it.exchangePrice] = it
            }
    }

    override fun getProductByDiamonds(diamonds: Float): Single<PollVoteProduct> {
        if (pollVoteCatalog.isEmpty()) {
            return productCatalog
                .ignoreElement()
                .andThen(Single.fromCallable { pollVoteCatalog.getValue(diamonds) })
                .onErrorResumeNext { err -> Single.error(mapException(err)) }
        } else {
            if (pollVoteCatalog[diamonds] == null) {
                return Single.error(IllegalArgumentException("No valid product found for $diamonds"))
            }
            return Single.just(pollVoteCatalog[diamonds]!!)
        }
    }
}
