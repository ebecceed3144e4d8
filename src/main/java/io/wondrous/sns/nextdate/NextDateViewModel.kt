/*
 * Serves as the base for next-date view models. It loads game status from the repository and
 * passes each result to the subclass through onNextDateGameStatus. Contestant, queue, blind-date,
 * report and error changes are republished as LiveData. activeContestantStreamId is shared state
 * that setContestantData, the contestant start and end hooks and endNextDateGame all update.
 * Reporting needs currentReportInfo to be set first, and the subscriptions made by these methods
 * are passed to addDisposable.
 */
package io.wondrous.sns.nextdate

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meetme.util.androidx.lifecycle.toLiveData
import com.meetme.util.time.SnsClock
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.model.nextdate.NextDateContestantStartMessage
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantData
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextdate.SnsNextDateGameData
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.SingleEventLiveData
import io.wondrous.sns.util.extensions.orFalse

abstract class NextDateViewModel(
    val nextDateRepository: NextDateRepository,
    val configRepository: ConfigRepository,
    val profileRepository: ProfileRepository,
    val rxTransformer: RxTransformer,
    val appSpecifics: SnsAppSpecifics,
    val snsClock: SnsClock
) : RxViewModel() {

    protected val deactivateGameEvent = SingleEventLiveData<Void>()
    val deactivateGame: LiveData<Void> = deactivateGameEvent
    protected val nextDateFeatureData = SingleEventLiveData<SnsNextDateFeature>()
    val nextDateFeature: LiveData<SnsNextDateFeature> = nextDateFeatureData
    protected val errorMutable = MutableLiveData<Throwable>()
    val errorResponse: LiveData<Throwable> get() = errorMutable
    private val connectedContestantEvent = SingleEventLiveData<SnsNextDateContestantData>()
    val connectedContestant: LiveData<SnsNextDateContestantData> = connectedContestantEvent
    private val _queueCount = MutableLiveData<Int>()
    val queueCount: LiveData<Int> = _queueCount
    private val _reportSuccess = SingleEventLiveData<Void>()
    val reportSuccess: LiveData<Void> = _reportSuccess
    var currentReportInfo: ReportInfo? = null
    protected val blindDateActivatedEvent = MutableLiveData<Boolean>()
    val blindDateActivated: LiveData<Boolean> get() = blindDateActivatedEvent
    /**
     * Maps the live config to its next-date part on the io scheduler; an error ends the stream
     * without emitting, so observers get no value rather than a failure.
     */
    val nextDateConfig = getNextDateConfigObservable()
    /**
     * Read once on first access: if no config has been emitted by then, orFalse turns the null
     * into false and that false is kept for the view model's lifetime.
     */
    val isUnlimitedPlayEnabled: Boolean by lazy { nextDateConfig.value?.isUnlimitedPlayEnabled.orFalse() }

    /**
     * Keeps only the latest status request so that a new fetch can cancel the previous one.
     */
    private var gameStatusDisposable: Disposable? = null

    fun fetchNextDateGameStatus(
        broadcastId: String,
        currentBroadcasterId: String,
        isGameActivated: Boolean,
        userStreamId: Int
    ) {
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "fetchNextDateGameStatus($broadcastId, $currentBroadcasterId, $isGameActivated, $userStreamId)")
        }

        // Disposing first keeps an older, slower response from reaching onNextDateGameStatus after
        // a newer request has started.
        gameStatusDisposable?.dispose()
        gameStatusDisposable = nextDateRepository.getGameStatus(broadcastId, currentBroadcasterId)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({ feature ->
                    onNextDateGameStatus(broadcastId, isGameActivated, feature, userStreamId)
                }) { throwable ->
                    if (appSpecifics.isDebugging) {
                        Log.e(TAG, "Error fetching next|date game status", throwable)
                    }
                    // A failed fetch emits deactivateGame only when the caller reported the game
                    // as active.
                    if (isGameActivated) {
                        deactivateGameEvent.call()
                    }
                }
                .also { addDisposable(it) }
    }

    abstract fun onNextDateGameStatus(
        broadcastId: String,
        isGameActivated: Boolean,
        feature: SnsNextDateFeature,
        userStreamId: Int
    )

    protected fun setContestantData(isGameActivated: Boolean, contestantData: SnsNextDateContestantData?) {
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "setContestantData($isGameActivated, $contestantData), activeContestantStreamId = $activeContestantStreamId")
        }
        when {
            // With the game active, a contestant whose streamClientId matches the tracked one is
            // ignored: tracked 7 and incoming 7 returns, while incoming 9 stores 9 and emits. Null
            // data never matches the non-null Int, so it resets to NO_CONTESTANT_ID and emits
            // null.
            isGameActivated && activeContestantStreamId == contestantData?.streamClientId -> return
            // An inactive game with null data matches neither branch and changes nothing.
            isGameActivated || contestantData != null -> {
                activeContestantStreamId = contestantData?.streamClientId ?: NO_CONTESTANT_ID
                connectedContestantEvent.value = contestantData
            }
        }
    }

    open fun onContestantStart(message: NextDateContestantStartMessage, isCurrentUserContestant: Boolean) {
        // Stored so that a later setContestantData with the same id is skipped while the game is
        // active.
        activeContestantStreamId = message.data.streamClientId
    }

    open fun onContestantEnd(isCurrentUserContestant: Boolean) {
        activeContestantStreamId = NO_CONTESTANT_ID
    }

    open fun endNextDateGame() {
        activeContestantStreamId = NO_CONTESTANT_ID
    }

    open fun setQueueCount(queueCount: Int) {
        _queueCount.value = queueCount
    }

    open fun setGameData(gameData: SnsNextDateGameData) {
        blindDateActivatedEvent.value = gameData.isBlindDateEnabled
    }

    private fun getNextDateConfigObservable(): LiveData<NextDateConfig> {
        return (configRepository.getLiveConfig()
                .map { it.nextDateConfig }
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())).toLiveData()
    }

    fun reportContestant() {
        // Does nothing when currentReportInfo is null.
        currentReportInfo?.let { info ->
            addDisposable(
                profileRepository.getMiniProfileFromNetworkUserId(info.networkUserId, null).map {
                    // The !! turns a missing user, user details or object id into a
                    // NullPointerException, which follows the error path through doOnError to
                    // errorResponse.
                    it.userDetails?.user?.objectId!!
                }.doOnError {
                    if (appSpecifics.isDebugging) {
                        Log.e(
                            TAG,
                            "Failed to get parseUserId for report Next Date contestant",
                            it
                        )
                    }
                }.flatMapCompletable { parseUserId ->
                    val chatParticipantId = info.chatParticipantIdProvider.invoke(parseUserId)
                    // A provider result of null becomes an IllegalArgumentException, so the report
                    // ends in errorResponse without calling the repository.
                    if (chatParticipantId == null) {
                        if (appSpecifics.isDebugging) {
                            Log.i(TAG, "Fail to report Next Date contestant. chatParticipantId is null")
                        }
                        Completable.error(IllegalArgumentException())
                    } else {
                        nextDateRepository.reportContestant(
                            info.broadcastId,
                            info.networkUserId,
                            chatParticipantId,
                            info.streamClientId
                        )
                    }
                }
                    .compose(rxTransformer.completableSchedulers())
                    .subscribe({ _reportSuccess.call() }, { errorMutable.value = it })
            )
        }
    }

    fun onBlindDateBlurEnded(broadcastId: String) {
        // Both callbacks are empty, so completion and failure are both ignored.
        nextDateRepository.notifyBlurEnded(broadcastId).subscribeOn(Schedulers.io())
                .subscribe({}, {})
                .also { addDisposable(it) }
    }

    companion object {
        /**
         * Sentinel for activeContestantStreamId when no contestant is connected.
         */
        const val NO_CONTESTANT_ID = -1
        private const val TAG = "NextDateViewModel"
    }

    /**
     * Starts at NO_CONTESTANT_ID and is reset to it by onContestantEnd, endNextDateGame, and
     * setContestantData receiving null while the game is active.
     */
    var activeContestantStreamId: Int = NO_CONTESTANT_ID
}
