/*
 * Reactive access to the level catalog, a user's level profile, and realtime level events for the
 * current user or a given user.
 */
package io.wondrous.sns.data

import io.reactivex.Flowable
import io.reactivex.Observable
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.UserLevelProfile

interface LevelRepository {

    val catalog: Observable<LevelCatalog>
    val privateUserEvents: Flowable<RealtimeMessage>
    fun getUserEvents(userId: String): Flowable<RealtimeMessage>
    /**
     * Takes a network user id, while getUserEvents takes a plain userId.
     */
    fun getUserLevel(networkUserId: String): Observable<UserLevelProfile>
}
