/*
 * Loads one page of blocked users by fetching block records from the relations API, then
 * batch-fetching the matching profiles and joining the two lists by user id to attach each block
 * time. Blocking and unblocking are passed straight to the relations API.
 */
package io.wondrous.sns.data

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.profile.TmgProfileApi
import io.wondrous.sns.api.tmg.profile.request.ProfileBatchRequest
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse
import io.wondrous.sns.api.tmg.profile.response.TmgBatchProfile
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.data.model.SnsBlockedUsersPage
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgRelationsRepository @Inject constructor(
    private val mApi: TmgRelationsApi,
    private val mProfileApi: TmgProfileApi
) : RelationsRepository {

    override fun getBlockedUsersPage(
        query: String?,
        loadSize: Int,
        pageKey: String?
    ): Single<SnsBlockedUsersPage> {
        // The page cursor comes from the relations response, so paging advances even when some
        // profiles are dropped. Each kept profile is matched back to its block record by userId.
        // If a profile has no matching record, first throws NoSuchElementException and the Single
        // errors.
        return mApi.getBlockedUsersPage(query, loadSize.toString(), pageKey)
            .flatMap { relationsResponse ->
                mProfileApi.getProfilesBatch(relationsResponse.data.map { ProfileBatchRequest.from(it.networkUserId) })
                    .map { batchResponse ->
                        val blockedUsers = getUsersDataList(batchResponse)
                            .map { profile ->
                                val blockedAt = relationsResponse.data.first { user -> user.networkUserId == profile.userId }.blockedAt
                                toSnsBlockedUser(profile, blockedAt)
                            }
                        SnsBlockedUsersPage(blockedUsers, relationsResponse.metadata.nextCursor)
                    }
            }
    }

    override fun blockUsers(networkUserIds: List<String>): Completable {
        return mApi.blockUsers(networkUserIds)
    }

    override fun unblockUsers(networkUserIds: List<String>): Completable {
        return mApi.unblockUsers(networkUserIds)
    }

    /**
     * Only batch entries with status 200 are kept and the others are skipped. A page can therefore
     * hold fewer users than loadSize.
     */
    internal fun getUsersDataList(batchResponse: List<TmgBatchProfile>): List<ProfileResponse> {
        return batchResponse.filter { it.status == 200 }.map { it.body }
    }

    /**
     * A null or empty lastName gives firstName alone; otherwise both are joined with one space, so
     * "Ann" and "Lee" become "Ann Lee". The avatar is the first image's square value, or null when
     * there are no images. blockedAt is read as epoch milliseconds by Date.
     */
    internal fun toSnsBlockedUser(profile: ProfileResponse, blockedAt: Long): SnsBlockedUser {
        val displayName = if (profile.lastName.isNullOrEmpty()) {
            profile.firstName
        } else {
            "${profile.firstName} ${profile.lastName}"
        }
        return SnsBlockedUser(
            profile.userId,
            profile.profileImages.firstOrNull()?.square,
            displayName,
            Date(blockedAt)
        )
    }
}
