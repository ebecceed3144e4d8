/*
 * Loads the payment catalog for one payment type as page-keyed data. String cursors are the page
 * keys, and each returned collection's score becomes the key for the next page. Each request
 * blocks on the repository's stream until the first emission, and failures become failed Results
 * that are passed to onError. loadedItems remembers the products already delivered so that later
 * pages drop repeats, and it is cleared on invalidate. Three injected factories each build a
 * source fixed to one payment type.
 */
package io.wondrous.sns.payments.common

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.paging.ErrorDataSource
import io.wondrous.sns.data.rx.Result
import javax.inject.Inject

/**
 * Marks the first page. loadInitial rejects a response whose score equals it, and loadAfter
 * refuses it as a key.
 */
private const val CURSOR_INITIAL = "0"

class PaymentsDataSource(
        private val paymentsRepository: PaymentsRepository,
        private val paymentType: PaymentType,
        callback: ErrorCallback
) : ErrorDataSource<String, PaymentProduct>(callback) {

    // Keep track of items we have already fetched, limit response from backend that will re-send us our existing items
    private val loadedItems = HashSet<Product>()

    /**
     * The page size is fixed at 20. The call blocks the calling thread, and any error turns into a
     * failed Result, so callers check isSuccess instead of catching.
     */
    private fun request(paymentType: PaymentType, cursor: String): Result<ScoredCollection<PaymentProduct>> {
        return paymentsRepository.getPaymentCatalog(paymentType, 20, cursor)
            .map { Result.success(it) }
            .onErrorResumeNext(Result.fail())
            .blockingFirst()
    }

    /**
     * Empties the seen-products set together with invalidation.
     */
    override fun invalidate() {
        super.invalidate()
        loadedItems.clear()
    }

    override fun loadInitial(
            params: PageKeyedDataSource.LoadInitialParams<String>,
            callback: PageKeyedDataSource.LoadInitialCallback<String, PaymentProduct>
    ) {
        val result = request(paymentType, CURSOR_INITIAL)
        if (result.isSuccess) {
            // Compares "0" with the returned score. Example: a score of "0" reports an error and
            // delivers nothing. A score of "20" delivers the items with a null previous key and
            // "20" as the next key.
            when (CURSOR_INITIAL) {
                result.data.score -> onError(IllegalStateException("ScoredCollection returned score=0 after loadInitial"))
                else -> {
                    // Seeds the set so loadAfter can drop repeats of first-page products. The
                    // lookup relies on the products' equals and hashCode.
                    loadedItems.addAll(result.data.items)
                    callback.onResult(result.data.items, null, result.data.score)
                }
            }
        } else {
            onError(result.error)
        }
    }

    override fun loadAfter(
            params: PageKeyedDataSource.LoadParams<String>,
            callback: PageKeyedDataSource.LoadCallback<String, PaymentProduct>
    ) {
        when (CURSOR_INITIAL) {
            params.key -> onError(IllegalArgumentException("Trying to fetch the initial page from loadAfter()"))
            else -> {
                val result = request(paymentType, params.key)
                if (result.isSuccess) {
                    // Example: a page returns A, B and C, and A was seen before, so only B and C
                    // are delivered with the new score as the next key. If every item was seen
                    // before, an empty list is still delivered along with the next key.
                    val list = result.data.items.filter { !loadedItems.contains(it) }
                    loadedItems.addAll(list)
                    callback.onResult(list, result.data.score)
                } else {
                    onError(result.error)
                }
            }
        }
    }

    /**
     * Nothing loads backwards, because the initial page passes a null previous key.
     */
    override fun loadBefore(
            params: PageKeyedDataSource.LoadParams<String>,
            callback: PageKeyedDataSource.LoadCallback<String, PaymentProduct>
    ) { /* no-op */ }

    /**
     * Each factory passes its own payment type, together with the error callback given to create,
     * into a new source.
     */
    class CreditCardFactory @Inject constructor(
            private val paymentsRepository: PaymentsRepository
    ) : ErrorDataSource.Factory<String, PaymentProduct>() {

        override fun create(callback: ErrorCallback): DataSource<String, PaymentProduct> {
            return PaymentsDataSource(paymentsRepository, PaymentType.CREDIT_CARD, callback)
        }
    }

    class IapFactory @Inject constructor(
            private val paymentsRepository: PaymentsRepository
    ) : ErrorDataSource.Factory<String, PaymentProduct>() {

        override fun create(callback: ErrorCallback): DataSource<String, PaymentProduct> {
            return PaymentsDataSource(paymentsRepository, PaymentType.IAP, callback)
        }
    }

    class PaypalFactory @Inject constructor(
            private val paymentsRepository: PaymentsRepository
    ) : ErrorDataSource.Factory<String, PaymentProduct>() {

        override fun create(callback: ErrorCallback): DataSource<String, PaymentProduct> {
            return PaymentsDataSource(paymentsRepository, PaymentType.PAYPAL, callback)
        }
    }
}
