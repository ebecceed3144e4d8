/*
 * Supplies a fans tab with diamond totals for a user and, when a broadcast id is given, live
 * diamond updates for that broadcast. setModel pushes a model into a subject, and each distinct
 * model is resolved on the io scheduler into leaderboard scores, or into a broadcast plus the
 * weekly score. The latest result is replayed to the streams that share it. The first resolved
 * result is emitted as an initial SnsDiamond, followed by live broadcast diamond events filtered
 * to the broadcaster. A separate stream reports from config whether the in-stream leaderboard is
 * enabled.
 */
package io.wondrous.sns.fans

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.distinctUntilChanged
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.data.BroadcastRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsLeaderboardsRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.Event
import io.wondrous.sns.data.model.SnsDiamond
import io.wondrous.sns.data.model.SnsVideo
import javax.inject.Inject

class FansTabViewModel @Inject constructor(
    private val snsLeaderboardsRepository: SnsLeaderboardsRepository,
    private val broadcastRepository: BroadcastRepository,
    private val videoRepository: VideoRepository,
    private val configRepository: ConfigRepository
) : ViewModel() {

    /**
     * Keeps the last model, so a subscriber arriving after setModel still receives it.
     */
    private val modelSubject = BehaviorSubject.create<FansTabModel>()

    /**
     * switchMap drops the lookup for an older model when a newer one arrives, and a failed lookup
     * completes empty instead of ending the whole stream; replay(1).refCount() lets both diamond
     * streams share one upstream subscription.
     */
    private val modelUpdates = modelSubject
        .observeOn(Schedulers.io())
        .distinctUntilChanged()
        .switchMap { getModelWithOptionalBroadcast(it).onErrorResumeNext(Observable.empty<FansTabOptionalBroadcastModel>()) }
        .replay(1)
        .refCount()

    /**
     * take(1) turns only the first resolved model into a snapshot; later models reach diamonds
     * only through the live stream, and only if they carry a broadcast.
     */
    private val initialBroadcastDiamonds: Observable<SnsDiamond> = modelUpdates
        .map<SnsDiamond> {
            object : SnsDiamond {
                override fun getTotalDiamonds() = it.broadcastDiamonds
                override fun getLifetimeBroadcasterDiamonds() = it.allRecord
                override fun getRecipientNetworkUserId() = it.broadcast?.userDetails?.tmgUserId
                override fun getWeeklyDiamonds() = it.weekRecord
            }
        }.take(1)

    /**
     * Models without a broadcast open no live subscription, and each new broadcast model replaces
     * the previous diamond subscription.
     */
    private val diamondsRx: Observable<SnsDiamond> = modelUpdates
        .filter { it.broadcast != null }
        .switchMap { getBroadcastDiamonds(it.broadcast!!.objectId, it.broadcast!!.userDetails!!.tmgUserId).subscribeOn(Schedulers.io()) }
        .startWith(initialBroadcastDiamonds) // Emit the totals already known from the model before live updates

    val diamonds: LiveData<SnsDiamond> = diamondsRx.toLiveData()

    val isInStreamLeaderboardEnabled: LiveData<Boolean> = configRepository
        .getLeaderboardConfig()
        .map { it.isEnabledInStream }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .toLiveData()
        .distinctUntilChanged()

    fun getDiamondsRx() = diamondsRx

    /**
     * Input is dropped only when both counts are negative, so week -1 with all 5 still publishes;
     * note that the model takes all before week.
     */
    fun setModel(userId: String, week: Long, all: Long, broadcastId: String?) {
        if (week < 0 && all < 0) return
        modelSubject.onNext(FansTabModel(userId, all, week, broadcastId))
    }

    /**
     * With a null or empty broadcast id, the all-time and weekly scores are zipped and broadcast
     * diamonds are 0; otherwise the broadcast's lifetime diamonds stand in for the all-time score.
     */
    private fun getModelWithOptionalBroadcast(model: FansTabModel): Observable<FansTabOptionalBroadcastModel> {
        return if (model.broadcastId.isNullOrEmpty()) {
            Observable.zip(
                getAllTimeDiamonds(model.userId),
                getWeekDiamonds(model.userId),
                BiFunction { allTimeDiamonds: Long, weekDiamonds: Long -> FansTabOptionalBroadcastModel(model.userId, allTimeDiamonds, weekDiamonds, 0L, null) }
            )
        } else {
            Observable.zip(
                videoRepository.getBroadcast(model.broadcastId).subscribeOn(Schedulers.io()).toObservable(),
                getWeekDiamonds(model.userId).subscribeOn(Schedulers.io()),
                BiFunction { broadcast: SnsVideo, weeklyFans: Long -> FansTabOptionalBroadcastModel(model.userId, broadcast.broadcasterLiftimeDiamonds, weeklyFans, broadcast.totalDiamonds, broadcast) }
            ).subscribeOn(Schedulers.io())
        }
    }

    private fun getWeekDiamonds(requestUserId: String): Observable<Long> = snsLeaderboardsRepository
        .getLeaderboardRecord(requestUserId, "DMD", "WEEK")
        .map { it.score }
        .toObservable()

    private fun getAllTimeDiamonds(requestUserId: String): Observable<Long> = snsLeaderboardsRepository
        .getLeaderboardRecord(requestUserId, "DMD", "ALL")
        .map { it.score }
        .toObservable()

    private fun getBroadcastDiamonds(
        broadcastId: String,
        broadcasterId: String
    ): Observable<SnsDiamond> =
        broadcastRepository
            .subscribeToBroadcastDiamonds(broadcastId)
            .onErrorReturn { Event<SnsDiamond>(null, Event.Status.UNKNOWN) }
            .filter { isDiamondUpdate(it) && isEventForBroadcaster(it, broadcasterId) }
            .map { it.`object` }
            .toObservable()

    private fun isDiamondUpdate(event: Event<SnsDiamond>) = when (event.status) {
        Event.Status.CREATE, Event.Status.UPDATE -> true
        else -> false
    }

    private fun isEventForBroadcaster(event: Event<SnsDiamond>, broadcasterId: String) =
        event.`object`?.let { it.recipientNetworkUserId == broadcasterId } ?: false

}
