/*
 * Builds a broadcast's level state from the levels config, the level repository and realtime
 * events, and exposes it as LiveData for the UI. Streamer and broadcast ids come in through
 * subjects set by setFromBroadcast, setUserId and setBroadcastId, and they only flow while the
 * config enables levels for streamers. Fetched streamer levels and realtime streamer level changes
 * write points into the broadcast metrics. The badge follows the fetched level, merged with levels
 * reported by onLevelUpAnimationComplete. The granted-XP dialog pairs finished streamer level-up
 * animations with streamer level-up rewards.
 */
package io.wondrous.sns.broadcast

import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.map
import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.config.LevelsConfig
import io.wondrous.sns.data.model.MessageReferenceType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.broadcast.meta.BroadcastMetrics
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.levels.realtime.LevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerLevelChangedMessage
import io.wondrous.sns.data.model.levels.realtime.LevelsViewerPointsChangedMessage
import io.wondrous.sns.data.rx.Result
import javax.inject.Inject

class BroadcastLevelsViewModel @Inject constructor(
    private val levelRepository: LevelRepository,
    configRepository: ConfigRepository,
    metadataRepository: MetadataRepository
) : RxViewModel() {

    /**
     * BehaviorSubjects keep the last id, so streams that subscribe later still receive it.
     */
    private val _userId = BehaviorSubject.create<String>()
    private val _broadcastId = BehaviorSubject.create<String>()

    /**
     * replay(1).refCount() shares one config subscription among the derived flags and replays the
     * latest config to late subscribers.
     */
    private val levelsConfig: Observable<LevelsConfig> = configRepository.levelsConfig.subscribeOn(Schedulers.io())
        .distinctUntilChanged()
        .replay(1).refCount()

    private val levelsForStreamerEnabled: Observable<Boolean> = levelsConfig.map { it.enabledForStreamer }
        .replay(1).refCount()
    private val levelsForViewerEnabled: Observable<Boolean> = levelsConfig.map { it.enabledForViewer }
        .replay(1).refCount()
    private val levelsShouldShowGrantedXp: Observable<Boolean> = levelsConfig.map { it.shouldShowGrantedXp }
        .replay(1).refCount()

    /**
     * switchMap drops the id stream while the streamer flag is false and resubscribes when it
     * turns true; distinctUntilChanged then suppresses a replayed id equal to the last one.
     */
    private val userId = levelsForStreamerEnabled.switchMap { isEnabled ->
        if (isEnabled) _userId.observeOn(Schedulers.io()) else Observable.empty<String>()
    }.distinctUntilChanged().replay(1).refCount()

    private val broadcastId: Observable<String> = levelsForStreamerEnabled.switchMap { isEnabled ->
        if (isEnabled) _broadcastId.observeOn(Schedulers.io()) else Observable.empty()
    }.distinctUntilChanged().replay(1).refCount()

    private val broadcastMetrics: Observable<BroadcastMetrics> = broadcastId
        .map { metadataRepository.getBroadcastMetrics(it) }
        .replay(1).refCount()

    /**
     * userLevelResult turns errors into failed results, and these are filtered out here, so a
     * failed fetch emits nothing and does not end the stream.
     */
    private val streamerUserLevelObservable: Observable<UserLevel> = userId.switchMap { userLevelResult(it) }
        .filter { it.isSuccess }
        .map { it.data }
        .doOnNext { updateMetrics(it.totalPoints) }
        .replay(1).refCount()

    /**
     * switchMap drops events for the previous user when the id changes; LATEST keeps only the
     * newest id if downstream lags.
     */
    private val realtimeStreamerLevelEvents: Flowable<RealtimeMessage> = userId.toFlowable(BackpressureStrategy.LATEST)
        .switchMap { levelRepository.getUserEvents(it) }
    private val realtimeStreamerLevelChanges = realtimeStreamerLevelEvents.ofType(LevelsStreamerLevelChangedMessage::class.java)
        .doOnNext { updateMetrics(it.newLevel.pointsRequired) }

    /**
     * Values sent before anything subscribes are lost; this subject feeds both the badge level and
     * the reward dialog.
     */
    private val streamerLevelUpAnimationComplete = PublishSubject.create<Level>()
    /**
     * Whichever is newer wins: the fetched current level or the level the UI reported as finished
     * animating.
     */
    private val streamerLevelForView = streamerUserLevelObservable.map { it.currentLevel }
        .mergeWith(streamerLevelUpAnimationComplete)
        .replay(1).refCount().subscribeOn(Schedulers.io())

    val onStreamerLevelChanged: LiveData<LevelsStreamerLevelChangedMessage> = realtimeStreamerLevelChanges
        .subscribeOn(Schedulers.io())
        .toLiveData()

    /**
     * Only viewer point changes whose reference is the streamer level-up award count as rewards.
     */
    private val levelStreamerLevelUpReward: Flowable<LevelsViewerPointsChangedMessage> = levelsForViewerEnabled.toFlowable(BackpressureStrategy.LATEST)
        .switchMap { enabled ->
                if (enabled) {
                    levelRepository.privateUserEvents
                        .subscribeOn(Schedulers.io())
                        .ofType(LevelsViewerPointsChangedMessage::class.java)
                        .filter { it.reference == MessageReferenceType.LEVELS_STREAMER_LEVEL_UP_AWARD }
                }
                else {
                    Flowable.empty()
                }
            }

    /**
     * zip pairs the nth finished animation with the nth reward, so each waits for its partner. For
     * example, previousPoints 100 and newPoints 150 give rewardAmount 50. A new user id restarts
     * the zip, dropping any unpaired items.
     */
    val showViewerGrantedXpDialog: LiveData<LevelsUserGrantedReward> = levelsShouldShowGrantedXp
        .filter { it }
        .switchMap { userId }
        .toFlowable(BackpressureStrategy.LATEST)
        .switchMap { userId ->
            Flowable.zip(
                streamerLevelUpAnimationComplete.toFlowable(BackpressureStrategy.LATEST),
                levelStreamerLevelUpReward,
                BiFunction { streamerLevel: Level, realtimeMessage: LevelsViewerPointsChangedMessage ->
                    val rewardAmount = realtimeMessage.newPoints - realtimeMessage.previousPoints
                    // Image and tint come from the streamer level whose animation finished, not
                    // from the reward message.
                    val streamerLevelImageUrl = streamerLevel.getMediumImageUrl()
                    val streamerLevelTintColor = streamerLevel.group.tintColor
                    return@BiFunction LevelsUserGrantedReward(userId, rewardAmount, streamerLevelImageUrl, streamerLevelTintColor)
                }
            )
        }
        .observeOn(AndroidSchedulers.mainThread())
        .toLiveDataStream()

    /**
     * A hidden level maps to a null URL, so no badge image is shown.
     */
    val currentStreamerLevelBadgeUrl: LiveData<String?> = streamerLevelForView
        .toLiveData()
        .map {
            if (!it.isHidden) it.getSmallImageUrl() else null
        }
    val isStreamerLevelBadgeVisible: LiveData<Boolean> = streamerLevelForView
        .map { !it.isHidden }
        .toLiveData()

    /**
     * Each call builds a new stream. The blockingFirst on the catalog blocks the thread that
     * delivers the message until the catalog emits.
     */
    fun viewerLevelChanges(): LiveData<LevelsViewerLevelChangedMessage> = levelsForViewerEnabled.toFlowable(BackpressureStrategy.LATEST)
        .switchMap { enabled ->
            if (enabled) {
                levelRepository.privateUserEvents
                    .ofType(LevelsViewerLevelChangedMessage::class.java)
            }
            else {
                Flowable.empty()
            }
        }
        .map { realtimeMessage ->
            val levels = realtimeMessage.levelsList
            val catalog = levelRepository.catalog
                .map { it.viewer }
                .blockingFirst()
            // Keep the catalog levels passed on the way from the previous level (exclusive) up to the new one
            val filteredLevels = catalog.filter {
                // Example: with previous 100, new 300 and catalog 0, 100, 200, 300, 400, levels
                // 200 and 300 are kept. With no previous level, only the level requiring exactly
                // 300 is kept.
                val greaterThanPreviousIfPresent = realtimeMessage.previousLevel?.run { it.pointsRequired > this.pointsRequired } ?: (it.pointsRequired == realtimeMessage.newLevel.pointsRequired)
                return@filter greaterThanPreviousIfPresent && it.pointsRequired <= realtimeMessage.newLevel.pointsRequired
            }
            // The message's own levelsList is extended in place, and the same message object is
            // passed on.
            levels.addAll(filteredLevels.sorted())
            return@map realtimeMessage
        }
        .toLiveData()

    /**
     * A null broadcast is ignored, and the user id is set before the broadcast id.
     */
    fun setFromBroadcast(broadcast: SnsVideo?) {
        broadcast?.run {
            setUserFromDetails(this.userDetails)
            setBroadcastId(this.objectId)
        }
    }

    fun setUserFromDetails(details: SnsUserDetails?) {
        details?.run {
            setUserId(this.tmgUserId)
        }
    }

    fun setBroadcastId(broadcastId: String) = _broadcastId.onNext(broadcastId)

    fun setUserId(userId: String) = _userId.onNext(userId)

    fun onLevelUpAnimationComplete(newLevel: Level) = streamerLevelUpAnimationComplete.onNext(newLevel)

    /**
     * Only the first metrics value is used, and both the start and current level points get the
     * same value. If no broadcast id has been set, the write waits until one arrives.
     */
    private fun updateMetrics(points: Long) {
        addDisposable(broadcastMetrics
            .firstElement()
            .subscribe(Consumer {
                it.levelPointsAtStart = points
                it.levelPoints = points
            }))
    }

    /**
     * Responses without a streamer level are dropped, and errors become failed results rather than
     * terminating the caller's switchMap.
     */
    private fun userLevelResult(userId: String): Observable<Result<UserLevel>> = levelRepository.getUserLevel(userId)
        .filter { it.streamer != null }
        .map { Result.success(it.streamer!!) }
        .onErrorReturn { Result.fail(it) }
}
