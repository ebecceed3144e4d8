/*
 * Retrofit interface that returns RxJava Singles, one for the full level catalog and one for a
 * single user's level profile.
 */
package io.wondrous.sns.api.tmg.levels

import io.reactivex.Single
import io.wondrous.sns.api.tmg.levels.model.TmgLevelCatalogResponse
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface TmgLevelsApi {

    @GET("/levels/definitions")
    fun getLevelCatalog(): Single<TmgLevelCatalogResponse>

    /**
     * The userId argument fills the networkUserId segment of the request path.
     */
    @GET("/levels/user/{networkUserId}")
    fun getUserLevel(@Path("networkUserId") userId: String): Single<TmgUserLevelProfileResponse>

}
