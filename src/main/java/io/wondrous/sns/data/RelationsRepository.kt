/*
 * Blocks and unblocks users in bulk by network id, and pages through the blocked list with an
 * optional search query.
 */
package io.wondrous.sns.data

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.data.model.SnsBlockedUsersPage

interface RelationsRepository {
    fun blockUsers(networkUserIds: List<String>): Completable
    fun unblockUsers(networkUserIds: List<String>): Completable
    /**
     * pageKey defaults to the string "0", not null, so omitting it sends that key.
     */
    fun getBlockedUsersPage(query: String?, loadSize: Int, pageKey: String? = "0"): Single<SnsBlockedUsersPage>
}
