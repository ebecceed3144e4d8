package io.wondrous.sns.levels.progress.common

import io.reactivex.Observable
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel

/**
 * Instance of this interface is the entry point to progress data in the level screens.
 */
interface LevelProgressSource {
    /**
     * Observable stream of the level data for the given user id.
     */
    fun userLevel(userId: String): Observable<UserLevel>
    /**
     * Observable stream of the full list of levels.
     */
    fun catalog(): Observable<List<Level>>
}
