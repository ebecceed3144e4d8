/*
 * Provides the viewer-level catalog and a live stream of one user's viewer level, both read from
 * LevelRepository. userLevel first emits the result of the initial load. It then loads the level
 * again each time a private event reports that the viewer level changed.
 */
package io.wondrous.sns.levels.progress.viewer

import io.reactivex.Observable
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.levels.progress.common.LevelProgressSource

import javax.inject.Inject

class LevelViewerProgressSource @Inject constructor(private val repository: LevelRepository) : LevelProgressSource {

    override fun catalog(): Observable<List<Level>> = repository.catalog.map { it.viewer }

    override fun userLevel(userId: String): Observable<UserLevel> {
        return loadUserLevel(userId)
            .mergeWith(onRefresh(userId))
            .map { it }
    }

    /**
     * Results with no viewer level are dropped, so subscribers only receive non-null viewer
     * levels.
     */
    private fun loadUserLevel(userId: String): Observable<UserLevel> {
        return repository.getUserLevel(userId)
            .filter { it.viewer != null }
            .map { it.viewer }
    }

    /**
     * switchMap drops a reload that is still running when a newer event arrives. Event types other
     * than a viewer level change produce no emission.
     */
    private fun onRefresh(userId: String): Observable<UserLevel> {
        return repository.privateUserEvents
            .toObservable()
            .switchMap {
                when (it.type) {
                    MessageType.LEVELS_VIEWER_LEVEL_CHANGED -> loadUserLevel(userId)
                    else -> Observable.empty()
                }
            }
    }
}
