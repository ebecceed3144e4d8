/*
 * Pages the current user's bouncer list for a paging adapter. The base AbsUsersListDataSource
 * drives the loads and calls getUsers with a page key, size and optional search query. Each call
 * first looks up the current user, then asks BouncerRepository for that user's page. The nested
 * Factory builds a fresh instance each time paging invalidates, passing on the cache, query and
 * listeners held by the base factory.
 */
package io.wondrous.sns.bouncers

import androidx.paging.DataSource
import io.reactivex.Single
import io.wondrous.sns.NetworkState
import io.wondrous.sns.PagesCache
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.model.userslist.SnsBouncerUserListItem
import io.wondrous.sns.data.model.userslist.SnsUsersListPage
import io.wondrous.sns.userslist.AbsUsersListDataSource

class BouncersDataSource(
    private val profileRepository: ProfileRepository,
    private val bouncerRepository: BouncerRepository,
    blockedUsersPagesCache: PagesCache<String, SnsBouncerUserListItem>,
    query: String?,
    initialLoadListener: ((state: NetworkState) -> Unit)?,
    pageLoadListener: ((state: NetworkState, responses: List<SnsBouncerUserListItem>?) -> Unit)?
) : AbsUsersListDataSource<SnsBouncerUserListItem>(
    usersPagesCache = blockedUsersPagesCache,
    query = query,
    initialLoadListener = initialLoadListener,
    pageLoadListener = pageLoadListener
) {

    /**
     * The page request waits until getCurrentUser emits, because the bouncer list is keyed by that
     * user's objectId; if that lookup fails, the returned Single fails too.
     */
    override fun getUsers(query: String?, loadSize: Int, pageKey: String): Single<SnsUsersListPage<SnsBouncerUserListItem>> {
        return profileRepository.getCurrentUser().flatMap {
            bouncerRepository.getBouncersUsersList(it.objectId, pageKey, query, loadSize)
        }
    }

    class Factory(
        private val profileRepository: ProfileRepository,
        private val bouncerRepository: BouncerRepository) : AbsUsersListDataSource.Factory<SnsBouncerUserListItem>() {

        /**
         * Each created source reads usersPagesCache, query and listeners at creation time, so
         * changing them on the factory affects only sources created afterwards.
         */
        override fun create(): DataSource<String, SnsBouncerUserListItem> =
            BouncersDataSource(
                profileRepository = profileRepository,
                bouncerRepository = bouncerRepository,
                blockedUsersPagesCache = this.usersPagesCache,
                query = this.query,
                initialLoadListener = this.initialLoadListener,
                pageLoadListener = this.pageLoadListener
            )
    }
}
