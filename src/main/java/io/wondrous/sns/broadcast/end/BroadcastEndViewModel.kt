/*
 * Builds the end-of-broadcast screen state from a broadcast id pushed in through setArguments.
 * Through shared, replaying Rx chains, the id fans out into broadcast metrics, the broadcast video
 * with its user details, and streamer level data. The level data is only produced while the levels
 * config enables the end-broadcast placement. Streamer levels come from the level catalog combined
 * with points, taken either from the metrics or from realtime points-changed messages, with a
 * timed fallback to a fetched user level. Results are exposed as LiveData, and showProfile
 * separately picks between two profile events based on network config.
 */
package io.wondrous.sns.broadcast.end

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.utils.rxjava.toObservable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.levels.realtime.LevelsStreamerPointsChangedMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.logger.SnsLogger
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BroadcastEndViewModel @Inject constructor(
    val configRepo: ConfigRepository,
    levelsRepo: LevelRepository,
    metaRepo: MetadataRepository,
    videoRepo: VideoRepository,
    logger: SnsLogger
) : RxViewModel() {

    companion object {
        /**
         * Seconds to wait for the first realtime points message before falling back to the fetched
         * user level.
         */
        private const val END_STREAM_USER_LEVEL_TIMEOUT_SECS = 3L
    }

    private val isPlacementEnabled: Observable<Boolean>
    private val whenPlacementEnabled: Observable<Boolean>
    private val broadcastIdSubject = BehaviorSubject.create<String>()
    private val broadcastId: Observable<String>
    private val broadcastMetricsObservable: Observable<BroadcastMetrics>
    private val startingStreamerPointsObservable: Observable<Long>
    private val lastKnownStreamerPoints: Observable<Long>
    private val catalog: Observable<LevelCatalog>
    private val streamEndUserLevelObservable: Observable<UserLevel>
    val latestUserLevel: LiveData<UserLevel>
    val streamEndStreamerPoints: LiveData<Long>
    private val broadcastResult: Observable<Result<SnsVideo>>
    val onError: LiveData<Throwable>
    val broadcast: LiveData<SnsVideo>
    val broadcastMetrics: LiveData<BroadcastMetrics>
    val showHostAppProfile = MutableLiveData<LiveDataEvent<SnsUserDetails>>()
    val showMiniProfile = MutableLiveData<LiveDataEvent<SnsUserDetails>>()

    init {
        // A shared, replayed flag, so every level chain reads one config subscription;
        // distinctUntilChanged stops repeated true values from restarting the switchMaps below.
        isPlacementEnabled = configRepo.levelsConfig
            .map { config -> config.shouldShowStreamerEndBroadcastPlacement }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

        whenPlacementEnabled = isPlacementEnabled.filter { enabled -> enabled }

        // Repeated ids are dropped, and the latest id is replayed to each new subscriber of this
        // shared chain.
        broadcastId = broadcastIdSubject.distinctUntilChanged()
            .replay(1)
            .refCount()
            .subscribeOn(Schedulers.io())

        // The metrics lookup runs inside map, once per distinct id, and its result is shared by
        // the metrics LiveData and both points chains.
        broadcastMetricsObservable = broadcastId.map { id -> metaRepo.getBroadcastMetrics(id) }
            .replay(1)
            .refCount()

        startingStreamerPointsObservable = broadcastMetricsObservable
            .flatMap { m -> m.levelPointsAtStart.toObservable() }

        lastKnownStreamerPoints = broadcastMetricsObservable
            .flatMap { m -> m.levelPoints.toObservable() }

        // A failing catalog is logged and turned into an empty completion, so combinations that
        // need it simply emit nothing.
        catalog = levelsRepo.catalog
            .onErrorResumeNext { err: Throwable ->
                logger.trackException(err)
                Observable.empty<LevelCatalog>()
            }
            .replay(1)
            .refCount()

        // Emits only once both a points-changed message and a catalog exist, then recomputes the
        // level on each new message; share lets the take(1) and skip(1) branches below use one
        // upstream subscription.
        val streamerPointsUserLevel = Observable.combineLatest(
            levelsRepo.privateUserEvents
                .ofType(LevelsStreamerPointsChangedMessage::class.java)
                .toObservable(),
            catalog.subscribeOn(Schedulers.io()),
            BiFunction<LevelsStreamerPointsChangedMessage, LevelCatalog, UserLevel> { message, catalog ->
                catalog.toStreamerUserLevel(message.newPoints)
            }
        ).share()

        // Only the first emission is bounded by the timeout, falling back to the fetched user level
        streamEndUserLevelObservable = streamerPointsUserLevel.take(1)
            .timeout(
                END_STREAM_USER_LEVEL_TIMEOUT_SECS,
                TimeUnit.SECONDS,
                levelsRepo.getUserLevel("me")
                    .filter { userLevel -> userLevel.streamer != null }
                    .map { userLevel -> userLevel.streamer!! }
            )
            .mergeWith(streamerPointsUserLevel.skip(1))
            .onErrorResumeNext { err: Throwable -> Observable.empty<UserLevel>() }
            .replay(1)
            .refCount()

        // Restarted for each enabled emission: the level from metrics points and the stream-end
        // level are merged, and levels marked hidden are dropped.
        latestUserLevel = (whenPlacementEnabled
                .switchMap {
                    Observable.combineLatest(
                        catalog,
                        lastKnownStreamerPoints.subscribeOn(Schedulers.io()),
                        BiFunction<LevelCatalog, Long, UserLevel> { catalog, points ->
                            catalog.toStreamerUserLevel(points)
                        }
                    )
                        .mergeWith(streamEndUserLevelObservable)
                }
                .filter { userLevel -> !userLevel.currentLevel.isHidden }
                .subscribeOn(Schedulers.io())).toLiveData()

        // Carries the total points of the stream-end level, and stays silent while the placement
        // is disabled.
        streamEndStreamerPoints = (whenPlacementEnabled
                .switchMap {
                    streamEndUserLevelObservable
                        .map { it.totalPoints }
                        .subscribeOn(Schedulers.io())
                }).toLiveData()

        // A missing userDetails throws and, like any error here, becomes one fail Result;
        // onErrorReturn then completes the stream, so ids set afterwards produce no result.
        broadcastResult = broadcastId
            .flatMapSingle { videoRepo.getBroadcast(it) }
            .flatMapSingle { video ->
                video.userDetails!!.fetchIfNeeded().map { video }
            }
            .map { video -> Result.success(video) }
            .onErrorReturn { err -> Result.fail(err) }
            .replay(1)
            .refCount()
            .subscribeOn(Schedulers.io())

        onError = (broadcastResult
                .filter { r -> !r.isSuccess }
                .map { r -> r.error }
                .doOnNext { err -> logger.trackException(err) }).toLiveData()
        broadcast = (broadcastResult
                .filter { r -> r.isSuccess }
                .map { r -> r.data }).toLiveData()
        broadcastMetrics = broadcastMetricsObservable.toLiveData()
    }

    @get:Deprecated("This shouldn't need to be a blockingGet()")
    val startingStreamerPoints: Long
        get() = startingStreamerPointsObservable.firstElement().blockingGet(0L)

    /**
     * The subject keeps this id for later subscribers; setting the same id again has no effect.
     */
    fun setArguments(broadcastId: String) {
        broadcastIdSubject.onNext(broadcastId)
    }

    /**
     * Results are observed on the main thread because the subscriber sets LiveData values
     * directly, and a config error falls back to the host app profile. The subscription is kept
     * with the view model's disposables.
     */
    fun showProfile(details: SnsUserDetails) {
        val network = details.socialNetwork.name
        addDisposable(
            configRepo.crossNetworkCompatibilityConfig
                .map { it.shouldHostAppDisplayProfile(network) }
                .onErrorReturnItem(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { shouldShowHostProfile ->
                    if (shouldShowHostProfile) {
                        showHostAppProfile.value = LiveDataEvent(details)
                    } else {
                        showMiniProfile.value = LiveDataEvent(details)
                    }
                }
        )
    }
}

/**
 * Example with streamer levels needing 0, 100 and 500 points in that order: 250 points give
 * current 100 and next 500, while 600 points find no higher level, so next falls back to current
 * 500.
 */
internal fun LevelCatalog.toStreamerUserLevel(points: Long): UserLevel =
    UserLevel(
        totalPoints = points,
        currentLevel = findCurrentLevelForPoints(points, this.streamer),
        nextLevel = findNextLevelForPoints(points, this.streamer)
    )

/**
 * Throws NoSuchElementException when no level's requirement is met, for example with an empty
 * list.
 */
private fun findCurrentLevelForPoints(points: Long, levels: List<Level>): Level =
    levels.last { points >= it.pointsRequired }

private fun findNextLevelForPoints(points: Long, levels: List<Level>): Level =
    levels.firstOrNull { points < it.pointsRequired } ?: findCurrentLevelForPoints(points, levels)
