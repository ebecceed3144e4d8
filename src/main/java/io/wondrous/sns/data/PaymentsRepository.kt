/*
 * Covers paging through the payment catalog, submitting an order with its receipt, and looking up
 * a single product.
 */
package io.wondrous.sns.data

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.payments.PaymentType

interface PaymentsRepository {

    /**
     * Emits scored pages as a Flowable; the cursor is nullable, so a request can be made without
     * one.
     */
    fun getPaymentCatalog(type: PaymentType, limit: Int, cursor: String?): Flowable<ScoredCollection<PaymentProduct>>
    /**
     * type and receiptType are separate PaymentType values, so an order's payment type and its
     * receipt's type may differ.
     */
    fun submitOrder(type: PaymentType, orderId: String, productId: String, receiptType: PaymentType, receipt: String): Completable
    fun getPaymentProduct(productId: String): Single<PaymentProduct>
}
