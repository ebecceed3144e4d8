/*
 * Exposes blocked-user paging, blocking and unblocking as Rx streams, obtaining the Retrofit
 * interface lazily on each subscription and forwarding each call to its endpoint.
 */
package io.wondrous.sns.api.tmg.relations

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.relations.internal.RelationsApi
import io.wondrous.sns.api.tmg.relations.response.TmgRelationsResponse
import javax.inject.Inject
import javax.inject.Provider

class TmgRelationsApi @Inject constructor(
    private val mApiProvider: Provider<RelationsApi>
) {
    /**
     * The provider is called only when the Single is subscribed, so any exception it throws
     * arrives as onError.
     */
    private val internalApi: Single<RelationsApi>
        get() = Single.fromCallable { mApiProvider.get() }

    fun getBlockedUsersPage(
        searchQuery: String?,
        limit: String,
        cursor: String?
    ): Single<TmgRelationsResponse> {
        return internalApi
            .flatMap { it.getBlockedUsers(searchQuery, limit, cursor) }
    }

    fun blockUsers(networkUserIds: List<String>): Completable {
        // IDs are sent as one comma-joined value, so ["a","b"] becomes "a,b".
        return internalApi
            .flatMapCompletable { it.blockUsers(networkUserIds.joinToString(",")) }
    }

    fun unblockUsers(networkUserIds: List<String>): Completable {
        return internalApi
            .flatMapCompletable { it.unblockUsers(networkUserIds.joinToString(",")) }
    }
}
