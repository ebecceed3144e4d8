/*
 * Retrofit declaration of the web-payments endpoints, which page a product catalog by type, fetch
 * one product by id, and submit a sale order with a receipt. Results come back as RxJava types, so
 * each request runs only when subscribed.
 */
package io.wondrous.sns.api.tmg.payments

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.payments.model.SaleOrderRequest
import io.wondrous.sns.api.tmg.payments.model.TmgProduct
import io.wondrous.sns.api.tmg.payments.model.TmgProductResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgPaymentsApi {

    @GET("web-payments/purchase/{type}/catalog")
    fun getPaymentCatalog(@Path("type") type: String, @Query("limit") limit: Int, @Query("cursor") cursor: String?): Flowable<TmgProductResponse>

    @GET("web-payments/catalog/{productId}")
    fun getPaymentProduct(@Path("productId") productId: String): Single<TmgProduct>

    @PUT("web-payments/sale/{productType}/orders/{orderId}")
    fun submitOrder(@Path("productType") productType: String, @Path("orderId") orderId: String, @Body orderBody: SaleOrderRequest): Completable
}
