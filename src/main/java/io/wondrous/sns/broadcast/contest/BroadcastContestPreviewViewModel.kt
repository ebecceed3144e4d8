/*
 * Builds a contest preview for a broadcast from the contests config and the user's contests. One
 * shared config subscription supplies both the show-next delay and the contest list. Each config
 * emission starts another fetch with that config's minimum start position. Fetch errors become
 * Result failures, so the list stream keeps running.
 */
package io.wondrous.sns.broadcast.contest

import androidx.lifecycle.ViewModel
import com.meetme.util.time.SnsClock
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ContestsRepository
import io.wondrous.sns.data.config.ContestsConfig
import io.wondrous.sns.data.contests.SnsUserContest
import javax.inject.Inject
import javax.inject.Named

class BroadcastContestPreviewViewModel @Inject constructor(
    @Named("userId")
    private val userId: String,
    private val contestsRepository: ContestsRepository,
    private val configRepository: ConfigRepository,
    private val clock: SnsClock
) : ViewModel() {

    /**
     * replay(1).refCount() shares one config subscription while anyone is subscribed and hands
     * late subscribers the latest config.
     */
    private val contestConfig: Observable<ContestsConfig> = configRepository.getContestsConfig()
        .distinctUntilChanged()
        .replay(1)
        .refCount()

    val showNextDelayMs: Observable<Long>
        = contestConfig
        .map { it.streamShowNextTimeMs }
        .subscribeOn(Schedulers.io())

    fun contests(): Observable<Result<List<SnsUserContest>>> {
        return contestConfig.flatMap { config ->
            fetchContests(userId, config.streamMinStartPosition)
                .map { Result.success(it) }
                .onErrorReturn { Result.failure(it) }
        }
    }

    private fun fetchContests(userId: String, minStartPosition: Int): Observable<List<SnsUserContest>>
        = contestsRepository.getUserContests(userId)
        .scan(emptyList<SnsUserContest>()) { previousValue, value ->
            previousValue
                .map { contest -> value.firstOrNull { it.contest.id == contest.contest.id } ?: contest }
                .plus(value
                    .filter { contest -> previousValue.none { it.contest.id == contest.contest.id } }
                    .filter { it.contest.isActive(clock.currentTime()) }
                    .filter { it.position != null && compareValues(it.position, minStartPosition) <= 0 }
                )
        }
        .skip(1)
        .distinctUntilChanged()
        .subscribeOn(Schedulers.io())
}
