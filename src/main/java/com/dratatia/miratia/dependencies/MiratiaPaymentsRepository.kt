/*
 * Adapts the payments API to the PaymentsRepository contract. Catalog and single-product calls are
 * converted from TmgProduct to AccountRechargePaymentProduct through toProduct, and order
 * submission is forwarded to the API. Only the IAP payment type is supported. Any other type
 * yields an error stream instead of a thrown exception, so callers see the failure in onError
 * after subscribing.
 */
package com.dratatia.miratia.dependencies

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi
import io.wondrous.sns.api.tmg.payments.model.SaleOrderRequest
import io.wondrous.sns.api.tmg.payments.model.TmgProduct
import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.payments.AccountRechargePaymentProduct
import io.wondrous.sns.data.model.payments.PaymentType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MiratiaPaymentsRepository @Inject constructor(
        private val paymentsApi: TmgPaymentsApi
) : PaymentsRepository {

    override fun getPaymentCatalog(type: PaymentType, limit: Int, cursor: String?): Flowable<ScoredCollection<PaymentProduct>> {
        return when (type) {
            // Each page keeps the API's nextCursor unchanged, so the caller can pass it back as
            // cursor to fetch the following page.
            PaymentType.IAP -> paymentsApi.getPaymentCatalog("iap", limit, cursor)
                    .map { response ->
                        ScoredCollection(
                                response.items.map { product -> toProduct(product) },
                                response.nextCursor
                        )
                    }
            else            -> Flowable.error(IllegalArgumentException("Unable to handle type $type"))
        }
    }

    override fun getPaymentProduct(productId: String): Single<PaymentProduct> {
       return paymentsApi.getPaymentProduct(productId).map { toProduct(it) }
    }

    /**
     * When details is missing, discountText, upsellText and storeSku become null and
     * defaultSelected becomes false, because comparing null with true gives false. For example, a
     * product with no details object is never preselected.
     */
    private fun toProduct(tmgProduct: TmgProduct): PaymentProduct = AccountRechargePaymentProduct(
            tmgProduct.productId,
            tmgProduct.exchange.price.toInt(),
            tmgProduct.purchase.price,
            tmgProduct.details?.discountText,
            tmgProduct.details?.upsellText,
            tmgProduct.details?.defaultSelected == true,
            active = tmgProduct.active,
            categories = tmgProduct.categories,
            requiresAny = tmgProduct.requiresAny,
            productSku = tmgProduct.productSku,
            purchasable = tmgProduct.purchasable,
            storeSku = tmgProduct.details?.storeSkuText
    )

    override fun submitOrder(type: PaymentType, orderId: String, productId: String, receiptType: PaymentType, receipt: String): Completable {
        return when (type) {
            // For IAP, only Google receipts are accepted, and they are posted to the iap endpoint
            // with the fixed receipt type string google. Any other receipt type returns an error
            // Completable.
            PaymentType.IAP -> when (receiptType) {
                PaymentType.GOOGLE -> paymentsApi.submitOrder("iap", orderId, SaleOrderRequest(productId, "google", receipt))
                else               -> Completable.error(IllegalArgumentException("Unable to handle type $type"))
            }
            else            -> Completable.error(IllegalArgumentException("Unable to handle type $type"))
        }
    }
}
