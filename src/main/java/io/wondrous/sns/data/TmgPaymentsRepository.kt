/*
 * Wraps the payments API: it loads product catalogs and single products, converts each TmgProduct
 * into an AccountRechargePaymentProduct, and submits orders. Payment types are turned into the
 * API's method strings. Unsupported types produce an error stream instead of throwing.
 */
package io.wondrous.sns.data

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi
import io.wondrous.sns.api.tmg.payments.model.SaleOrderRequest
import io.wondrous.sns.api.tmg.payments.model.TmgProduct
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.payments.AccountRechargePaymentProduct
import io.wondrous.sns.data.model.payments.PaymentType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgPaymentsRepository @Inject constructor(
        private val paymentsApi: TmgPaymentsApi
) : PaymentsRepository {

    override fun getPaymentCatalog(type: PaymentType, limit: Int, cursor: String?): Flowable<ScoredCollection<PaymentProduct>> {
        // The else branch returns from the function, so an unsupported type never reaches the API
        // and the caller gets an error Flowable.
        val method = when (type) {
            PaymentType.CREDIT_CARD -> "credit-card"
            PaymentType.PAYPAL -> "paypal"
            PaymentType.GOOGLE -> "google"
            PaymentType.IAP -> "iap"
            else -> return Flowable.error(IllegalArgumentException("Unable to handle type $type"))
        }
        // The response's nextCursor is stored as the collection's score, which the caller passes
        // back as the cursor for the next page.
        return paymentsApi.getPaymentCatalog(method, limit, cursor)
                .map { response ->
                    ScoredCollection(
                            items = response.items.map(::toProduct),
                            score = response.nextCursor
                    )
                }
    }

    override fun getPaymentProduct(productId: String): Single<PaymentProduct> {
        return paymentsApi.getPaymentProduct(productId)
                .map(::toProduct)
    }

    /**
     * When details is null, the discount, upsell and store SKU texts become null and
     * defaultSelected becomes false. The exchange price is converted with toInt() to fill the
     * integer field.
     */
    private fun toProduct(tmgProduct: TmgProduct): PaymentProduct {
        val details = tmgProduct.details
        return AccountRechargePaymentProduct(
            tmgProduct.productId,
            tmgProduct.exchange.price.toInt(),
            tmgProduct.purchase.price,
            details?.discountText,
            details?.upsellText,
            details?.defaultSelected == true,
            active = tmgProduct.active,
            categories = tmgProduct.categories,
            requiresAny = tmgProduct.requiresAny,
            productSku = tmgProduct.productSku,
            purchasable = tmgProduct.purchasable,
            storeSku = details?.storeSkuText
        )
    }

    /**
     * Only an IAP order with a Google receipt is sent, with the method "iap" and the receipt
     * source "google". Any error from that call is swallowed by onErrorComplete, so the caller
     * sees completion even when submission failed.
     */
    override fun submitOrder(type: PaymentType, orderId: String, productId: String, receiptType: PaymentType, receipt: String): Completable {
        return when (type) {
            PaymentType.IAP -> {
                when (receiptType) {
                    PaymentType.GOOGLE -> {
                        paymentsApi.submitOrder("iap", orderId, SaleOrderRequest(productId, "google", receipt))
                                .onErrorComplete()
                    }
                    else -> Completable.error(IllegalArgumentException("Unable to handle type $type"))
                }
            }
            else -> Completable.error(IllegalArgumentException("Unable to handle type $type"))
        }
    }
}
