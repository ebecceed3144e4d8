/*
 * Backs a fans leaderboard screen: paging comes from a data source factory, and alongside it
 * streams expose last week's top fans, a mini-profile design flag and profile-open events. Calling
 * setModel pushes a user, broadcast and period into fanModel, and also retargets and invalidates
 * the paged list. modelUpdates turns each model into one with its broadcast loaded and shares it
 * with the last-week leaderboard and openProfile streams. Follow and unfollow are separate
 * one-shot calls that run on the io scheduler and deliver results on the main thread.
 */
package io.wondrous.sns.fans

import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.utils.rxjava.trueOrEmpty
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.FollowRepository
import io.wondrous.sns.data.SnsLeaderboardsRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsFollow
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.logger.SnsLogger
import javax.inject.Inject

class FansViewModel @Inject constructor(
        private val snsLeaderboardsRepository: SnsLeaderboardsRepository,
        private val followRepository: FollowRepository,
        configRepository: ConfigRepository,
        features: SnsFeatures,
        private val videoRepository: VideoRepository,
        private val logger: SnsLogger
) : PaginationViewModel<SnsTopFansLeaderboardViewer, FansDataSource.Factory>(FansDataSource.Factory(snsLeaderboardsRepository)) {

    /**
     * A BehaviorSubject keeps the latest model, so subscribers that attach after setModel still
     * receive it.
     */
    private val fanModel: BehaviorSubject<FansModel> = BehaviorSubject.create()
    private val openProfileTmgUserId: BehaviorSubject<String> = BehaviorSubject.create()
    /**
     * replay(1).refCount() shares one upstream between its subscribers and hands the latest value
     * to each new one; distinctUntilChanged drops a model equal to the previous one.
     */
    internal val modelUpdates: Observable<FansOptionalBroadcastModel>

    private val isPreviousWeekTopEnabled: Observable<Boolean>
    private val lastWeeksTopFansUpdates: Observable<List<SnsTopFansLeaderboardViewer>>
    val showNewMiniProfile: LiveData<Boolean>
    val lastWeeksTopFans: LiveData<List<SnsTopFansLeaderboardViewer>>
    val openProfile: LiveData<LiveDataEvent<Pair<String, SnsVideo?>>>

    data class NullableSnsVideo(val video: SnsVideo?)

    init {
        modelUpdates = fanModel.observeOn(Schedulers.io())
                .flatMap { model ->
                    loadBroadcast(model.broadcastId)
                            .map { FansOptionalBroadcastModel(model.userId, it.video, model.period) }
                }
                .distinctUntilChanged()
                .replay(1)
                .refCount()

        isPreviousWeekTopEnabled = configRepository.getLeaderboardConfig()
                .flatMap { it.previousWeekTopEnabled.trueOrEmpty() }

        // Every model emission cancels the pending leaderboard load through the inner switchMap,
        // so only the newest user and period are loaded.
        lastWeeksTopFansUpdates = isPreviousWeekTopEnabled
                .switchMap { modelUpdates.switchMap { model -> loadLeaderboard(model.userId, model.period) } }

        // With the feature inactive, this LiveData never gets a value. An error is logged and the
        // stream then completes, so no later models reach it.
        lastWeeksTopFans = if (features.isActive(SnsFeature.LAST_WEEKS_TOP_FANS)) (lastWeeksTopFansUpdates
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext { t: Throwable ->
                            logger.trackException(t)
                            Observable.empty<List<SnsTopFansLeaderboardViewer>>()
                        }).toLiveData() else MutableLiveData()

        showNewMiniProfile = (configRepository.getLiveConfig()
                        .map { it.isMiniProfileNewDesignEnabled }
                        .subscribeOn(Schedulers.io())).toLiveData()

        // withLatestFrom drops clicks made before modelUpdates has emitted, and pairs each later
        // click with the current broadcast, which may be null.
        openProfile = (openProfileTmgUserId
                        .observeOn(Schedulers.io())
                        .withLatestFrom(
                                modelUpdates,
                                BiFunction { tmgUserId: String, model: FansOptionalBroadcastModel -> Pair.create(tmgUserId, model.broadcast) })
                        .map { LiveDataEvent(it) }
                        .subscribeOn(Schedulers.io())).toLiveData()
    }

    /**
     * The model is published before the factory is retargeted, and both use the same userId and
     * period.
     */
    fun setModel(userId: String, broadcastId: String?, period: String) {
        fanModel.onNext(FansModel(userId, broadcastId, period))
        refreshSourceFactory(userId, period)
    }

    fun refreshSourceFactory(userId: String, period: String) {
        sourceFactory.userId = userId
        sourceFactory.period = period
        // The invalidation makes paging build a new data source from the updated factory fields.
        // If no list has been loaded yet, there is nothing to invalidate.
        data.value?.dataSource?.invalidate()
    }

    // Only the weekly period shows the previous week's top fans
    internal fun loadLeaderboard(userId: String, period: String): Observable<List<SnsTopFansLeaderboardViewer>> {
        // For example, a period of "MONTH" emits a single empty list instead of calling the
        // repository.
        return when (period) {
            "WEEK" -> {
                val fields = SnsLeaderboardsRepository.FieldsBuilder("id")
                        .with("firstName")
                        .with("lastName")
                        .with("images")
                        .build()
                snsLeaderboardsRepository.getAllTimeLeaderboard(userId, "DMD", "PREVIOUS_WEEK", null, 3, fields)
                        .map { it.items }
                        .toObservable()
            }
            else -> Observable.just(emptyList())
        }
    }

    /**
     * defer postpones createBroadcastObject until subscription, which runs on the io scheduler
     * here. A null video is wrapped in NullableSnsVideo because RxJava 2 streams cannot emit null.
     */
    private fun loadBroadcast(broadcastId: String?): Observable<NullableSnsVideo> {
        return Observable.defer {
            val video = videoRepository.createBroadcastObject(broadcastId)
            if (video == null) Observable.just(NullableSnsVideo(video))
            else video.fetchIfNeededFromDisk().toObservable().map { NullableSnsVideo(it) }
        }
    }

    fun onOpenProfileClick(tmgUserId: String) {
        openProfileTmgUserId.onNext(tmgUserId)
    }

    /**
     * The follow is tagged with the "viewer_miniprofile" source, and the call starts only when the
     * returned Observable is subscribed.
     */
    fun followUser(parseId: String): Observable<SnsFollow> {
        return followRepository.followUser(parseId, "viewer_miniprofile", null)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun unfollowUser(parseId: String): Observable<Boolean> {
        return followRepository.unfollowUser(parseId)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
