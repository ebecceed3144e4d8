/*
 * Retrofit endpoint that fetches a user's inventory counts, with the user id placed in the path,
 * as one RxJava Single.
 */
package io.wondrous.sns.api.tmg.inventory

import io.reactivex.Single
import io.wondrous.sns.api.tmg.inventory.model.TmgInventoryResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface TmgInventoryApi {

    @GET("/inventory/{tmgUserId}/counts")
    fun getUserInventory(
        @Path("tmgUserId") tmgUserId: String
    ): Single<TmgInventoryResponse>
}
