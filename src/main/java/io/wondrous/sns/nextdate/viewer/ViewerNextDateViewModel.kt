/*
 * Holds a viewer's state for the next date game on a broadcast: whether they may join the
 * contestant queue, their place in it, and one-shot UI events such as dialogs, toasts and a
 * snackbar. A game status fetch calls onJoinBroadcastChannel, which reads the server client status
 * into three private flags and then pushes game data. The game data feeds canJoinAnyone and the
 * profile filter checks, and joinStatus combines these with the flags. The flags are plain fields,
 * so each change to them is followed by updateJoin.call() to recompute joinStatus. Blind date blur
 * fading, face tracking, love-o-meter votes and the join tooltip use the same config LiveData from
 * the base class.
 */
package io.wondrous.sns.nextdate.viewer

import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.faceunity.FaceDetectionEvent
import com.meetme.broadcast.VideoStreamer
import com.meetme.util.Strings
import com.meetme.util.android.Bundles
import com.meetme.util.time.SnsClock
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.exception.nextdate.NextDateGameNotFoundException
import io.wondrous.sns.data.exception.nextdate.NextDateInQueueException
import io.wondrous.sns.data.exception.nextdate.NextDateJoinQueueLimitException
import io.wondrous.sns.data.exception.nextdate.NextDateJoinUnsupportedFeatureException
import io.wondrous.sns.data.exception.nextdate.NextDateOutOfVotesLimitException
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.ErrorMessage
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.nextdate.NextDateContestantStartMessage
import io.wondrous.sns.data.model.nextdate.NextDateQueueUpdatedPersonalMessage
import io.wondrous.sns.data.model.nextdate.SnsBlindDateBlurData
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextdate.SnsNextDateGameData
import io.wondrous.sns.data.model.nextdate.SnsNextDateGameUser
import io.wondrous.sns.data.model.nextdate.canAnyoneJoin
import io.wondrous.sns.data.model.nextdate.canJoin
import io.wondrous.sns.data.model.nextdate.isLocationFilterEnabled
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.nextdate.NextDateState
import io.wondrous.sns.nextdate.NextDateViewModel
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.util.SingleEventLiveData
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.util.extensions.safeLet
import io.wondrous.sns.util.rx.ErrorSafeConsumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt

private const val TAG = "ViewerNextDateViewModel"

/**
 * Extends the shared NextDateViewModel and overrides its game-data, queue-count and contestant
 * hooks to add viewer-only join, queue and blur handling.
 */
class ViewerNextDateViewModel @Inject constructor(
    nextDateRepository: NextDateRepository,
    configRepository: ConfigRepository,
    rxTransformer: RxTransformer,
    appSpecifics: SnsAppSpecifics,
    snsClock: SnsClock,
    private val snsTracker: SnsTracker,
    private val metadataRepository: MetadataRepository,
    profileRepository: ProfileRepository,
    private val joinTooltipPreference: JoinTooltipPreference
) : NextDateViewModel(nextDateRepository, configRepository, profileRepository, rxTransformer, appSpecifics, snsClock) {

    companion object {
        /**
         * Marks "not in queue". skipLine stores only positions above it.
         */
        const val NO_POSITION = 0
    }

    /**
     * Built from the profileUserDetailsFlowable getter. It stays null until the first profile
     * emission, so fetchNextDateGameStatus and the filter checks have no user to work with before
     * then.
     */
    val currentUserDetails: LiveData<SnsUserDetails?> = LiveDataReactiveStreams.fromPublisher(profileUserDetailsFlowable)

    /**
     * These three flags decide joinStatus ahead of the filter results. Nothing observes them, so
     * every writer that wants the UI to update must call updateJoin afterwards.
     */
    private var wasParticipant = false
    private var streamingNow = false
    private var joinedQueue = false

    /**
     * Emits null to hide the tooltip, either from the init block or from onJoinRequest.
     */
    private val _hideJoinTooltip = MediatorLiveData<Void>()
    val hideJoinTooltip: LiveData<Void> get() = _hideJoinTooltip

    private val _activateGame = SingleEventLiveData<Void>()
    val activateGame: LiveData<Void> get() = _activateGame

    /**
     * setGameData sets gameId and gameData together. joinToQueue and leaveDateQueue return without
     * doing anything while gameId is unset.
     */
    private val gameId = MutableLiveData<String>()
    private val gameData = MutableLiveData<SnsNextDateGameData>()

    private val _positionInQueue = MutableLiveData<Int>()
    val positionInQueue: LiveData<Int> get() = _positionInQueue
    private val _userAddress = MutableLiveData<String>()
    val userAddress: LiveData<String> get() = _userAddress
    private val _state = MutableLiveData<NextDateState>()
    val viewState: LiveData<NextDateState> get() = _state

    private val _showJoinQueueToast = SingleEventLiveData<Void>()
    val showJoinQueueToast: LiveData<Void> get() = _showJoinQueueToast
    private val _wasParticipantDialog = SingleEventLiveData<Void>()
    val wasParticipantDialog: LiveData<Void> get() = _wasParticipantDialog
    private val _filtersErrorDialog = SingleEventLiveData<Void>()
    val filtersErrorDialog: LiveData<Void> get() = _filtersErrorDialog
    private val _hasStreamingPermissions = SingleEventLiveData<Void>()
    val hasStreamingPermissionsToJoin: LiveData<Void> get() = _hasStreamingPermissions
    private val _leaveGameDialog = SingleEventLiveData<Void>()
    val leaveGameDialog: LiveData<Void> get() = _leaveGameDialog
    private val _leaveQueueDialog = SingleEventLiveData<Void>()
    val leaveQueueDialog: LiveData<Void> get() = _leaveQueueDialog
    private val _joinLimitReachedError = SingleEventLiveData<Void>()
    val joinQueueLimitReachedError: LiveData<Void> get() = _joinLimitReachedError
    private val _unsupportedFeatureError = SingleEventLiveData<Void>()
    val unsupportedFeatureError: LiveData<Void> get() = _unsupportedFeatureError

    /**
     * Carries the queue position the user would skip from.
     */
    private val _skipLineDialog = SingleEventLiveData<Int>()
    val skipLineDialog: LiveData<Int> get() = _skipLineDialog

    private val _joinLineSnackbar = SingleEventLiveData<Void>()
    val joinLineSnackbar: LiveData<Void> get() = _joinLineSnackbar

    private val _prepareContestantVideoView = SingleEventLiveData<Void>()
    val prepareContestantVideoView: LiveData<Void> get() = _prepareContestantVideoView
    /**
     * Receives the starting radius and then each faded step from calculatePixelationRadius.
     */
    private val _blindDateBlurRadiusToApply = MutableLiveData<Int>()
    val blindDateBlurRadiusToApply: LiveData<Int> get() = _blindDateBlurRadiusToApply
    private val _removeBlindDateBlur = SingleEventLiveData<Void>()
    val removeBlindDateBlur = _removeBlindDateBlur

    private val _applyFaceTracking = MutableLiveData<FaceDetectionEvent>()
    val applyFaceTracking: LiveData<FaceDetectionEvent> get() = _applyFaceTracking

    /**
     * Needed only when the game has a location filter. While it is null, that check asks for a
     * location instead of deciding.
     */
    private var userLocation: Location? = null

    /**
     * Each new gameData swaps in a fresh LiveData from handleCanJoinAnyone. As a side effect, this
     * may also start the profile filter check.
     */
    private val canJoinAnyone = Transformations.switchMap(gameData) { handleCanJoinAnyone(it) }
    /**
     * Written by the profile filter checks. It can hold null when the location path runs without
     * game data, and joinStatus treats that null as false.
     */
    private val canJoinUser = MutableLiveData<Boolean>()

    /**
     * Makes the first join attempt with no active contestant show a snackbar instead of joining.
     * It is reset in endNextDateGame.
     */
    private var joinLineSnackbarWasShown = false
    private var blindDateBlurDisposable: Disposable? = null

    /**
     * Read once on first use. If the config has not loaded by then, it stays false for the
     * lifetime of this ViewModel.
     */
    private val queueCountForViewerEnabled: Boolean by lazy {
        nextDateConfig.value?.queueCountForViewerEnabled.orFalse()
    }

    /**
     * A trigger with no payload, used only to make joinStatus recompute after the flags change.
     */
    private val updateJoin = SingleEventLiveData<Void>()

    /**
     * LiveData indicating the user's state and ability to join.
     * Values: 0 - can join, 1 - not allowed by the game filters, 2 - in queue,
     * 3 - streaming, 4 - already participated.
     */
    var joinStatus: LiveData<Int> = CompositeLiveData.zip(
            false, updateJoin, canJoinAnyone, canJoinUser, CompositeLiveData.OnAnyChanged3<Int, Void, Boolean, Boolean> { _, canJoinAnyone, canJoinUser ->
                when {
                    // The order sets priority. For example, a viewer who is streaming and also has
                    // wasParticipant true is reported as STREAMING_NOW.
                    streamingNow -> ViewerJoinStatus.STREAMING_NOW
                    wasParticipant -> ViewerJoinStatus.WAS_PARTICIPANT
                    joinedQueue -> ViewerJoinStatus.JOINED_QUEUE
                    // A null from either source counts as false. Open games pass through
                    // canJoinAnyone; restricted games pass through the profile result in
                    // canJoinUser.
                    canJoinAnyone.orFalse() || canJoinUser.orFalse() -> ViewerJoinStatus.CAN_JOIN
                    else -> ViewerJoinStatus.DOES_NOT_MATCH_FILTERS
                }
            }
    )

    /**
     * Emits only true, and only once. checkTooltipShowing detaches both sources after it decides.
     */
    val showJoinTooltip: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(joinStatus) { checkTooltipShowing(this) }
        addSource(nextDateConfig) { checkTooltipShowing(this) }
    }

    /**
     * Latched by an out-of-votes error. It stops further vote requests until the next contestant
     * starts or the game ends.
     */
    private var isLoveMeterVotesLimitReached = false
    /**
     * Kept separately so a second subscribe call is skipped and unsubscribeFromPrivateMetadata can
     * dispose just this stream.
     */
    private var privateMetadataDisposable: Disposable? = null

    /**
     * Set from outside. onContestantEnd reads it, together with unlimited play, to decide whether
     * the viewer may join again.
     */
    var couldParticipate = false

    init {
        // Once the tooltip has been shown and the status moves away from CAN_JOIN, this emits the
        // hide event and detaches itself, so it fires at most once.
        _hideJoinTooltip.addSource(joinStatus) {
            if (showJoinTooltip.value == true && joinStatus.value != ViewerJoinStatus.CAN_JOIN) {
                _hideJoinTooltip.value = null
                _hideJoinTooltip.removeSource(joinStatus)
            }
        }
    }

    /**
     * Clears the queue position, the vote latch, the snackbar flag and the join flags so the next
     * game starts fresh.
     */
    override fun endNextDateGame() {
        super.endNextDateGame()
        _positionInQueue.value = NO_POSITION
        isLoveMeterVotesLimitReached = false
        joinLineSnackbarWasShown = false
        resetJoinStates()
    }

    /**
     * Queue counts are forwarded to the base class only when the config enables them for viewers.
     */
    override fun setQueueCount(queueCount: Int) {
        if (queueCountForViewerEnabled) {
            super.setQueueCount(queueCount)
        }
    }

    /**
     * Does nothing until currentUserDetails has loaded, because the user id comes from there.
     */
    fun fetchNextDateGameStatus(broadcastId: String, isGameActivated: Boolean, userStreamId: Int) {
        currentUserDetails.value?.let { fetchNextDateGameStatus(broadcastId, it.tmgUserId, isGameActivated, userStreamId) }
    }

    /**
     * The viewer counts as streaming when the contestant's streamClientId equals userStreamId. For
     * example, 42 and 42 gives true; a missing contestant gives false. A game that is not yet
     * activated also fires activateGame.
     */
    override fun onNextDateGameStatus(broadcastId: String, isGameActivated: Boolean, feature: SnsNextDateFeature, userStreamId: Int) {
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "Setting fetched next|date")
        }
        if (!isGameActivated) {
            _activateGame.call()
        }
        nextDateFeatureData.value = feature
        blindDateActivatedEvent.value = feature.gameData.isBlindDateEnabled
        onJoinBroadcastChannel(
            broadcastId,
            feature.gameData,
            feature.queueCount,
            feature.contestantData?.streamClientId == userStreamId
        )
        setContestantData(isGameActivated, feature.contestantData)
    }

    /**
     * Resets the flags, then rebuilds them from the server status. Streaming wins; otherwise a
     * positive queue number counts only if the viewer was not already a participant. For example,
     * wasParticipant false with personalNumberInQueue 3 sets joinedQueue and position 3.
     * setGameData runs last so joinStatus recomputes with the flags already set.
     */
    fun onJoinBroadcastChannel(broadcastId: String, gameData: SnsNextDateGameData, queueCount: Int, isStreamingNow: Boolean) {
        blindDateActivatedEvent.value = gameData.isBlindDateEnabled
        addDisposable(nextDateRepository.clientStatus(broadcastId)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({ clientStatus ->
                    resetJoinStates()

                    if (isStreamingNow) {
                        this.streamingNow = true
                    } else {
                        wasParticipant = clientStatus.wasParticipant
                        if (!wasParticipant && clientStatus.personalNumberInQueue > 0) {
                            joinedQueue = true
                            _positionInQueue.value = clientStatus.personalNumberInQueue
                        }
                    }
                    setQueueCount(queueCount)
                    setGameData(gameData)
                }, {
                    onJoinBroadcastError(it)
                }))
    }

    /**
     * Subscribes only when no live subscription exists. The BiConsumer given to ErrorSafeConsumer
     * reports a failing message and its exception through trackRealtimeEventError.
     */
    fun subscribeOnPrivateMetadata(broadcastId: String) {
        if (privateMetadataDisposable == null || privateMetadataDisposable!!.isDisposed) {
            metadataRepository.privateBroadcastMetadata(broadcastId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ErrorSafeConsumer.safeConsumer(
                            Consumer { onPrivateMessageReceived(it) },
                            BiConsumer { realtimeMessage, exception -> trackRealtimeEventError(realtimeMessage, exception) }
                    )).also {
                        // Registered with the shared disposables and also kept in the field for
                        // targeted disposal.
                        addDisposable(it)
                        privateMetadataDisposable = it
                    }
        }
    }

    fun unsubscribeFromPrivateMetadata() {
        privateMetadataDisposable?.dispose()
    }

    /**
     * Shortens the remaining round time by the time the config took to arrive. For example, 30 s
     * left and 2500 ms of loading gives 28 s, because toSeconds truncates. Each emission of
     * liveConfig restarts the fade. On error the viewer leaves the date queue.
     */
    fun fetchBlindDateBlurConfigData(roundTimeLeft: Long) {
        val startedAt = snsClock.currentTime()

        addDisposable(configRepository.liveConfig
                .map { it.nextDateConfig }
                .map { it.blindDateConfig }
                .map {
                    val blurConfigLoadingTimeMs = snsClock.currentTime() - startedAt
                    val blurConfigLoadingTimeSec = TimeUnit.MILLISECONDS.toSeconds(blurConfigLoadingTimeMs)
                    SnsBlindDateBlurData(
                            roundTimeLeft - blurConfigLoadingTimeSec,
                            it.blurRadius,
                            it.blurFadeOutDuration
                    )
                }
                .compose(rxTransformer.composeObservableSchedulers())
                .subscribe({ onSuccessReceiveBlurData(it) }, { leaveDateQueue() }))
    }

    /**
     * Prepares the contestant video view before the first blur radius is posted.
     */
    private fun onSuccessReceiveBlurData(it: SnsBlindDateBlurData) {
        _prepareContestantVideoView.call()
        calculatePixelationRadius(it)
    }

    /**
     * The base class is updated first and gameData is set last, so canJoinAnyone observers already
     * see the new gameId.
     */
    override fun setGameData(gameData: SnsNextDateGameData) {
        super.setGameData(gameData)
        setGameId(gameData.gameId)
        this.gameData.value = gameData
    }

    fun setGameId(gameId: String) {
        this.gameId.value = gameId
    }

    /**
     * A new location reruns the filter check, which can answer an earlier USER_LOCATION_REQUEST.
     */
    fun setUserLocation(location: Location) {
        userLocation = location
        updateLocationChanged()
    }

    /**
     * Formats the address from whatever profile details are loaded at call time.
     */
    fun getAddressFromUserProfile() {
        _userAddress.value = Users.getFormatedUserLocation(currentUserDetails.value)
    }

    /**
     * Only three statuses produce an event; JOINED_QUEUE, STREAMING_NOW and a null status do
     * nothing here. A visible tooltip is hidden in every case.
     */
    fun onJoinRequest() {
        joinStatus.value?.let {
            when (it) {
                ViewerJoinStatus.CAN_JOIN -> _hasStreamingPermissions.call()
                ViewerJoinStatus.DOES_NOT_MATCH_FILTERS -> _filtersErrorDialog.call()
                ViewerJoinStatus.WAS_PARTICIPANT -> _wasParticipantDialog.call()
            }
        }
        if (showJoinTooltip.value.orFalse()) {
            _hideJoinTooltip.value = null
        }
    }

    /**
     * If no contestant is active, the first call only shows the snackbar and returns; a later call
     * joins. The userId check runs inside the Completable, so a zero id fails through onJoinError
     * rather than throwing here. The current blind date flag is sent with the request.
     */
    fun joinToQueue(userId: Int) {
        if (activeContestantStreamId == NO_CONTESTANT_ID && !joinLineSnackbarWasShown) {
            _joinLineSnackbar.call()
            joinLineSnackbarWasShown = true
            return
        }
        val gameId = gameId.value ?: return
        addDisposable(Completable.fromCallable {
                    check(userId != 0) { "Cannot join NextDate queue with userId 0" }
                }
                .andThen(nextDateRepository.joinToDateQueue(gameId, Strings.fromUnsignedInt(userId), blindDateActivatedEvent.value)
                        .compose(rxTransformer.composeSingleSchedulers()))
                .subscribe(
                    this::onSuccessJoin,
                    this::onJoinError
                ))
    }

    /**
     * On success, clears the queue and streaming flags and the position, then recomputes
     * joinStatus. wasParticipant is left unchanged. Failures go to errorMutable.
     */
    fun leaveDateQueue() {
        val gameId = gameId.value ?: return
        addDisposable(nextDateRepository.leaveDateQueue(gameId)
                .compose(rxTransformer.completableSchedulers())
                .subscribe({
                    joinedQueue = false
                    streamingNow = false
                    _positionInQueue.value = NO_POSITION
                    updateJoin.call()
                }, { errorMutable.value = it }))
    }

    /**
     * A newly activated game starts with no queue position.
     */
    fun onGameActivated() {
        _positionInQueue.value = NO_POSITION
    }

    /**
     * When this viewer becomes the contestant, they move from the queue to streaming. The vote
     * latch resets for every new contestant.
     */
    override fun onContestantStart(message: NextDateContestantStartMessage, isCurrentUserContestant: Boolean) {
        super.onContestantStart(message, isCurrentUserContestant)
        if (isCurrentUserContestant) {
            streamingNow = true
            joinedQueue = false
            updateJoin.call()
        }
        isLoveMeterVotesLimitReached = false
    }

    /**
     * The viewer may join again only if unlimited play is on and couldParticipate is true. For
     * example, unlimited on with couldParticipate false still sets wasParticipant.
     */
    override fun onContestantEnd(isCurrentUserContestant: Boolean) {
        super.onContestantEnd(isCurrentUserContestant)
        if (isCurrentUserContestant) {
            _positionInQueue.value = NO_POSITION
            streamingNow = false
            wasParticipant = !isUnlimitedPlayEnabled || !couldParticipate
            updateJoin.call()
        }
    }

    /**
     * After the server reports the vote limit, later calls return without a request. Other errors
     * go to errorMutable.
     */
    fun loveometerVote(votesCount: Int, broadcastId: String, broadcasterId: String) {
        if (isLoveMeterVotesLimitReached) {
            return
        }
        addDisposable(nextDateRepository.loveometerVote(votesCount, broadcastId, broadcasterId)
                .compose(rxTransformer.completableSchedulers())
                .subscribe({}, {
                    if (it is NextDateOutOfVotesLimitException) {
                        isLoveMeterVotesLimitReached = true
                    } else {
                        errorMutable.value = it
                    }
                }))
    }

    /**
     * Streaming takes precedence over being in the queue. With neither flag set, no dialog is
     * shown.
     */
    fun onCloseBroadcastAsContestant() {
        if (streamingNow) {
            _leaveGameDialog.call()
        } else if (joinedQueue) {
            _leaveQueueDialog.call()
        }
    }

    /**
     * A returned position of zero or less leaves the current position unchanged.
     */
    fun skipLine(broadcastId: String) {
        addDisposable(nextDateRepository.skipLine(broadcastId)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({ position ->
                    if (position > NO_POSITION) {
                        _positionInQueue.value = position
                    }
                }, { errorMutable.value = it }))
    }

    /**
     * Reads the current config on every access and is null until the config has loaded.
     */
    private val faceTrackingConfig
        get() = nextDateConfig.value?.faceObscureConfig

    /**
     * All three config flags must be true; with no config the result is false.
     */
    fun isFaceTrackingEnabled(): Boolean = faceTrackingConfig?.let {
        it.enabled && it.enabledForJuniorStreamerLevel && it.enabledForJuniorViewerLevel
    }.orFalse()

    /**
     * Does nothing without config. Detection events are posted to the main-thread LiveData.
     */
    fun applyFaceTracking(streamer: VideoStreamer) {
        faceTrackingConfig?.let {
            if (appSpecifics.isDebugging) {
                Log.i(TAG, "Applying Face Tracking.")
            }

            addDisposable(streamer.enableFaceTracking(
                it.initialFramesCountThreshold,
                it.numberOfAllowedFramesWithoutFace,
                it.minimumFacePercentageInFrame
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { event -> _applyFaceTracking.postValue(event) },
                            { Log.e(TAG, "Failed to apply Face Tracking.") }
                    ))
        }
    }

    /**
     * Falls back to 0 when no config has loaded.
     */
    fun getFaceTrackingBlurRadius() = faceTrackingConfig?.blurRadius ?: 0

    /**
     * With skip-line enabled and position 4, the skip dialog opens with 4. At position 1, or with
     * skip-line disabled, the toast is shown instead.
     */
    private fun onSuccessJoin(position: Int) {
        joinedQueue = true
        updateJoin.call()
        _positionInQueue.value = position
        if (nextDateConfig.value?.skipLineEnabled.orFalse() && position > 1) {
            _skipLineDialog.value = position
        } else {
            _showJoinQueueToast.call()
        }
    }

    /**
     * Already being in the queue is ignored and the state is kept. The limit and
     * unsupported-feature cases get their own events. Any other error clears the position.
     */
    private fun onJoinError(it: Throwable) {
        when (it) {
            is NextDateInQueueException -> return
            is NextDateJoinQueueLimitException -> _joinLimitReachedError.call()
            is NextDateJoinUnsupportedFeatureException -> _unsupportedFeatureError.call()
            else -> {
                errorMutable.value = it
                _positionInQueue.value = NO_POSITION
            }
        }
    }

    /**
     * A getter, so every access builds a new chain: current user, then mini profile, then details.
     * On error it posts to errorMutable (from the io thread) and completes empty, leaving
     * currentUserDetails at null.
     */
    private val profileUserDetailsFlowable
        get() = profileRepository.currentUser
                .flatMap { profileRepository.getMiniProfile(it.objectId, null) }
                .map { it.userDetails }
                .toFlowable()
                .onErrorResumeNext { t: Throwable ->
                    errorMutable.postValue(t)
                    // Completing empty ends the stream instead of passing the error on.
                    Flowable.empty()
                }
                .subscribeOn(Schedulers.io())

    /**
     * The returned LiveData already holds a value. For restricted games it holds false while the
     * profile check separately updates canJoinUser.
     */
    private fun handleCanJoinAnyone(gameData: SnsNextDateGameData): MutableLiveData<Boolean> {
        return MutableLiveData<Boolean>().also {
            if (gameData.canAnyoneJoin()) {
                it.value = true
            } else {
                // This reads this.gameData.value, which already holds the game that triggered the
                // switchMap.
                fetchCanJoinFromProfile()
                it.value = false
            }
        }
    }

    /**
     * Chooses between the location-aware check and a gender-and-age check built from the loaded
     * user details.
     */
    private fun fetchCanJoinFromProfile() {
        safeLet(gameData.value, currentUserDetails.value) { nextDateGameData, userDetails ->
            when {
                nextDateGameData.isLocationFilterEnabled() -> processCanJoinWithLocation()
                else -> canJoinUser.value = nextDateGameData.canJoin(SnsNextDateGameUser(userDetails.gender, userDetails.age))
            }
        }
    }

    /**
     * Without a stored location, asks the view for one via USER_LOCATION_REQUEST. Without game
     * data, canJoinUser becomes null.
     */
    private fun processCanJoinWithLocation() {
        userLocation?.let { location ->
            canJoinUser.value = gameData.value?.let {
                it.canJoin(
                        SnsNextDateGameUser(currentUserDetails.value?.gender, currentUserDetails.value?.age, location)
                )
            }
        } ?: run { _state.value = NextDateState.USER_LOCATION_REQUEST }
    }

    /**
     * Location changes reuse the full profile filter check.
     */
    private fun updateLocationChanged() = fetchCanJoinFromProfile()

    /**
     * Only personal queue updates are acted on, and their queueCount becomes this viewer's own
     * position. Other message types are ignored.
     */
    private fun onPrivateMessageReceived(event: RealtimeMessage) {
        when (event) {
            is ErrorMessage -> trackRealtimeEventError(event, event.error)
            else -> when (event.type) {
                MessageType.NEXT_DATE_QUEUE_UPDATE_PERSONAL -> {
                    _positionInQueue.value = (event as NextDateQueueUpdatedPersonalMessage).queueCount
                }
                else -> Unit
            }
        }
    }

    /**
     * Logs the exception and a named event that carries the message type and the error text.
     */
    private fun trackRealtimeEventError(event: RealtimeMessage, exc: Exception?) {
        snsTracker.trackException(exc)
        val bundle = Bundles.builder()
                .putString("event.type", event.type.toString())
                .putString("error", exc?.message)
                .build()
        snsTracker.track(object : SnsLoggedEvent {
            override fun getEventName() = "Realtime Event Error"
        }, bundle)
    }

    /**
     * Clears all three flags without recomputing joinStatus; callers decide when to do that.
     */
    private fun resetJoinStates() {
        wasParticipant = false
        streamingNow = false
        joinedQueue = false
    }

    /**
     * Waits until both config and status exist. If the tooltip is disabled or its interval has not
     * passed, both sources are removed so it is never shown. On CAN_JOIN it emits true, detaches,
     * and records the time so the interval restarts. Other statuses keep it waiting.
     */
    private fun checkTooltipShowing(mediatorLiveData: MediatorLiveData<Boolean>) {
        val nextDateConfig = nextDateConfig.value
        val joinState = joinStatus.value
        if (nextDateConfig == null || joinState == null) {
            return
        }
        if (!nextDateConfig.joinTooltipEnabled || !joinTooltipPreference.shouldShow(nextDateConfig.joinTooltipIntervalInMinutes)) {
            mediatorLiveData.removeSource(this.nextDateConfig)
            mediatorLiveData.removeSource(joinStatus)
            return
        }
        if (joinState == ViewerJoinStatus.CAN_JOIN) {
            mediatorLiveData.value = true
            mediatorLiveData.removeSource(this.nextDateConfig)
            mediatorLiveData.removeSource(joinStatus)
            joinTooltipPreference.updateTooltipTimestamp()
        }
    }

    /**
     * Example: 28 s left, a 10 s fade and radius 50 give a fade start at 18 and step 5. The radius
     * stays 50, then ticks give 49, 44, … 4; the next tick, -1, ends the stream and the blur is
     * removed. With 6 s left, the start radius is 5*6 = 30, then 29, 24, … 4.
     */
    private fun calculatePixelationRadius(blindDateBlurData: SnsBlindDateBlurData) {
        // Stops any previous fade so two timers never post radii together.
        resetBlindDateBlurDisposable()

        var roundTimeLeftSec = blindDateBlurData.roundTimeLeft
        val blurFadeOutDurationSec = blindDateBlurData.blurFadeOutDuration
        val blurFadeOutStartSec = roundTimeLeftSec - blurFadeOutDurationSec
        val pixelationRadiusStep = (blindDateBlurData.blurRadius.toFloat() / blurFadeOutDurationSec).roundToInt()
        val pixelationRadius = if (blurFadeOutStartSec > 0) blindDateBlurData.blurRadius else pixelationRadiusStep * roundTimeLeftSec.toInt()

        if (appSpecifics.isDebugging) {
            Log.v(TAG, "apply video pixelation effect, radius: $pixelationRadius, round time left: $roundTimeLeftSec")
        }
        if (appSpecifics.isDebugging && blurFadeOutStartSec > 0) {
            Log.v(TAG, "video pixelation effect will start to fade out in sec: $blurFadeOutStartSec")
        }

        // postValue makes the full or partial starting radius visible before any tick.
        _blindDateBlurRadiusToApply.postValue(pixelationRadius)

        // Decrease the radius by one step every second until it reaches zero
        Observable.interval(blurFadeOutStartSec, 1, TimeUnit.SECONDS)
                .map { (pixelationRadius.toFloat() - pixelationRadiusStep * it).roundToInt() - 1 }
                .takeWhile { it > 0 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe({
                    _blindDateBlurRadiusToApply.postValue(it)
                },
                {
                    if (appSpecifics.isDebugging) {
                        Log.e(TAG, "failed to fade out pixelation effect")
                    }
                },
                {
                    // Completion means the radius reached zero, so the blur is removed entirely.
                    _removeBlindDateBlur.call()
                })
                .also {
                    addDisposable(it)
                    blindDateBlurDisposable = it
                }
    }

    /**
     * A missing game deactivates the game in the UI; other errors go to errorMutable.
     */
    private fun onJoinBroadcastError(error: Throwable) {
        if (appSpecifics.isDebugging) {
            Log.e(TAG, "error on get viewer client-status: $error")
        }
        if (error is NextDateGameNotFoundException) {
            deactivateGameEvent.call()
        } else {
            errorMutable.value = error
        }
    }

    /**
     * Called before each new fade. The stream was also added to the shared disposables, so
     * disposing it here is enough to stop its ticks.
     */
    fun resetBlindDateBlurDisposable() {
        blindDateBlurDisposable?.dispose()
        blindDateBlurDisposable = null
    }

}
