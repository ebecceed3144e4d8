/*
 * Pages active battles from BattlesRepository for the live feed, using string cursors that start
 * at "0". Each load blocks on the repository call and wraps a failure in a Result, which is
 * reported through ErrorDataSource's onError instead of the paging callback. A set of delivered
 * battles persists across pages so that repeats are dropped, and it is emptied when the source is
 * invalidated. Only forward paging loads anything, and the singleton Factory builds a new source
 * on each create call.
 */
package io.wondrous.sns.feed2

import androidx.paging.DataSource
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.paging.ErrorDataSource
import io.wondrous.sns.data.rx.Result
import java.util.HashSet
import javax.inject.Inject
import javax.inject.Singleton

/**
 * First-page cursor and sentinel. A next cursor equal to it is rejected by both loadInitial and
 * loadAfter.
 */
private const val CURSOR_INITIAL = "0"

class SnsDataSourceLiveFeedBattles(
        private val battlesRepository: BattlesRepository,
        callback: ErrorDataSource.ErrorCallback
) : ErrorDataSource<String, SnsBattle>(callback) {

    /**
     * Deduplication relies on SnsBattle's equals and hashCode.
     */
    private val loadedItems = HashSet<SnsBattle>()

    /**
     * Blocks the calling thread until the first emission. Errors become a failed Result rather
     * than being thrown, and the loads here pass a single null tag.
     */
    private fun request(cursor: String, vararg tags: String?): Result<ScoredCollection<SnsBattle>> {
        return battlesRepository.getActivesBattles(cursor, *tags)
                .map { Result.success(it) }
                .onErrorResumeNext(Result.fail())
                .blockingFirst()
    }

    override fun invalidate() {
        super.invalidate()
        loadedItems.clear()
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, SnsBattle>) {
        val result = request(CURSOR_INITIAL, null)
        when {
            !result.isSuccess -> onError(result.error)
            // A next cursor of "0" would make loadAfter request the first page again. For example,
            // if the first page returns score "0", onError is called and no items are delivered.
            CURSOR_INITIAL == result.data.score -> onError(IllegalStateException("ScoredCollection returned score=0 after loadInitial"))
            else -> {
                loadedItems.addAll(result.data.items)
                // The previous key is null because loadBefore never loads. The score becomes the
                // key for loadAfter.
                callback.onResult(result.data.items, null, result.data.score);
            }
        }
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, SnsBattle>) {
        // Guards against a cursor that would restart paging at the first page.
        if (CURSOR_INITIAL == params.key) {
            onError(IllegalArgumentException("Trying to fetch the initial page from loadAfter()"))
        } else {

            val result = request(params.key, null)
            when {
                !result.isSuccess -> onError(result.error)
                else -> {
                    // Skip battles already delivered in earlier pages
                    val newBattles = result.data.items.filter { !loadedItems.contains(it) }
                    loadedItems.addAll(newBattles)
                    // The score is the next key. If every item was already loaded, an empty list
                    // is still passed with that key.
                    callback.onResult(newBattles, result.data.score)

                }
            }
        }
    }

    /**
     * Intentionally empty, because backward pages are never loaded.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, SnsBattle>) { }

    @Singleton
    class Factory @Inject constructor(
            private val battlesRepository: BattlesRepository
    ) : ErrorDataSource.Factory<String, SnsBattle>() {

        /**
         * Each created source starts with an empty loadedItems set.
         */
        override fun create(callback: ErrorDataSource.ErrorCallback): DataSource<String, SnsBattle> {
            return SnsDataSourceLiveFeedBattles(battlesRepository, callback)
        }

    }

}
