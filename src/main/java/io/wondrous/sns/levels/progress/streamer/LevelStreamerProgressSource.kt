/*
 * Supplies streamer-side level data to a level progress screen: the level catalog is narrowed to
 * its streamer levels, and a user's streamer level is loaded once and then loaded again each time
 * a streamer-level-changed private user event arrives. The initial load and the reloads are merged
 * into one stream of UserLevel.
 */
package io.wondrous.sns.levels.progress.streamer

import io.reactivex.Observable
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.levels.progress.common.LevelProgressSource
import javax.inject.Inject

class LevelStreamerProgressSource @Inject constructor(
    private val repository: LevelRepository
) : LevelProgressSource {

    override fun catalog(): Observable<List<Level>> =
        repository.catalog
            .map { it.streamer }

    override fun userLevel(userId: String): Observable<UserLevel> =
        loadUserLevel(userId)
            .mergeWith(onRefresh(userId))
            .map { it }

    /**
     * Users with no streamer level are filtered out, so the stream emits nothing for them rather
     * than a null.
     */
    private fun loadUserLevel(userId: String): Observable<UserLevel> =
        repository.getUserLevel(userId)
            .filter { it.streamer != null }
            .map { it.streamer }

    // Reloads the streamer level whenever a level change event arrives
    private fun onRefresh(userId: String): Observable<UserLevel> =
        repository.privateUserEvents
            .toObservable()
            .switchMap { message ->
                when (message.type) {
                    // switchMap drops a reload that is still running when a newer change event
                    // arrives.
                    MessageType.LEVELS_STREAMER_LEVEL_CHANGED -> loadUserLevel(userId)
                    else -> Observable.empty()
                }
            }
}
