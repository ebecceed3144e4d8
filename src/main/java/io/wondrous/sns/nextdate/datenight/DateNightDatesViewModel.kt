/*
 * Runs a claim flow in which two nearby devices find each other over a nearby messaging channel
 * and one of them sends the other a gift card. A claim loads the current user's details (cached
 * after the first load), keeps the user id and item, and asks the view to turn the nearby API on.
 * When the view reports that permission is granted, the session starts: a start message is emitted
 * and a 60-second search timeout begins. A matching start message from the participant picks the
 * initiator, who chooses a card and sends it through the repository, then tells the peer with a
 * gift card message. Cancel and gift card messages are acted on only when their session id matches
 * the current session.
 */
package io.wondrous.sns.nextdate.datenight

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.CachedPaginationViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.exception.nextdate.DateNightDuplicateCardSendException
import io.wondrous.sns.data.exception.nextdate.DateNightEmailValidationException
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.SnsDateNightData
import io.wondrous.sns.data.model.SnsDateUser
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.nextdate.SnsDateNightEventStatus
import io.wondrous.sns.data.model.nextdate.SnsDateNightGiftCard
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.nextdate.datenight.giftcards.DateNightGiftCardsDialog
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.min

/**
 * The paginated list of date night items comes from a DateNightDataSource.Factory built over the
 * same repository used for status and gift cards.
 */
class DateNightDatesViewModel @Inject constructor(
        private val repository: NextDateRepository,
        private val profileRepository: ProfileRepository,
        private val rxTransformer: RxTransformer,
        private val appSpecifics: SnsAppSpecifics,
) : CachedPaginationViewModel<SnsDateNightData, DateNightDataSource.Factory>(DateNightDataSource.Factory(repository)) {

    companion object {
        private const val TAG = "DateNightDatesViewModel"

        /**
         * Duration in seconds of searching dialog, which will show after user click claim button.
         */
        private const val SEARCHING_DURATION_IN_SECONDS = 60L

        /**
         * After sending a last nearby message, the termination of the nearby API
         * is postponed for this many seconds.
         */
        private const val LAST_MESSAGE_PUBLISHING_DURATION_IN_SECONDS = 10L
    }

    /**
     * Holds the current user's network id and the claimed item, so the flow can resume after
     * permission is granted or through restartSearching; it is cleared once a matching start
     * message arrives.
     */
    private var initialNearbyData: Pair<String, SnsDateNightData>? = null
    /**
     * Null when no session is running; set in startNearbyCommunication and afterwards replaced
     * only by copies.
     */
    private var nearbySessionInfo: NearbySessionInfo? = null

    /**
     * Filled by getProfileUserDetailsObservable on success, so later claims skip the profile
     * requests.
     */
    private var currentUserDetails: SnsUserDetails? = null

    private var searchingTimeoutDisposable: Disposable? = null
    private var turnOffNearbyApiDisposable: Disposable? = null
    private var gettingGiftCardDisposable: Disposable? = null

    /**
     * Subject-backed outputs carry one-off signals, while the MutableLiveData outputs below hold
     * their last value wrapped in a LiveDataEvent.
     */
    private val _generalError = PublishSubject.create<Throwable>()
    val generalError: LiveData<Throwable> = _generalError.toLiveDataStream()

    /**
     * The view turns the nearby API on or off from this value; turnOnNearby and turnOffNearby post
     * only when the value actually changes.
     */
    private val _isNearbyTurnedOn = MutableLiveData<Boolean>()
    val isNearbyTurnedOn: LiveData<Boolean> get() = _isNearbyTurnedOn

    private val _sendNearbyMessage = PublishSubject.create<NearbyMessage>()
    val sendNearbyMessage: LiveData<NearbyMessage> = _sendNearbyMessage.toLiveDataStream()

    private val _showSearchingDialog = PublishSubject.create<SnsDateUser>()
    val showSearchingDialog: LiveData<SnsDateUser> = _showSearchingDialog.toLiveDataStream()

    private val _showConnectedDialog = PublishSubject.create<SnsDateUser>()
    val showConnectedDialog: LiveData<SnsDateUser> = _showConnectedDialog.toLiveDataStream()

    private val _showConnectionTimeoutDialog = PublishSubject.create<Unit>()
    val showConnectionTimeoutDialog: LiveData<Unit> = _showConnectionTimeoutDialog.toLiveDataStream()

    private val _showSessionCanceledDialog = PublishSubject.create<Unit>()
    val showSessionCanceledDialog: LiveData<Unit> = _showSessionCanceledDialog.toLiveDataStream()

    private val _showGiftCardsDialog = PublishSubject.create<DateNightGiftCardsDialog.DialogInfo>()
    val showGiftCardsDialog: LiveData<DateNightGiftCardsDialog.DialogInfo> =
            _showGiftCardsDialog.toLiveDataStream()

    private val _dateNightStatus = MutableLiveData<LiveDataEvent<SnsDateNightEventStatus>>()
    val dateNightStatus: LiveData<LiveDataEvent<SnsDateNightEventStatus>> get() = _dateNightStatus

    private val _errorResponse = MutableLiveData<LiveDataEvent<Throwable>>()
    val errorResponse: LiveData<LiveDataEvent<Throwable>> get() = _errorResponse

    private val _showSendCardDialog = MutableLiveData<LiveDataEvent<SnsDateNightGiftCard>>()
    val showSendCardDialog: LiveData<LiveDataEvent<SnsDateNightGiftCard>> get() = _showSendCardDialog

    private val _sendCardSuccessResponse = MutableLiveData<LiveDataEvent<Pair<String, String>>>()
    val sendCardSuccessResponse: LiveData<LiveDataEvent<Pair<String, String>>> get() = _sendCardSuccessResponse

    private val _emailValidationErrorResponse = MutableLiveData<LiveDataEvent<Throwable>>()
    val emailValidationErrorResponse: LiveData<LiveDataEvent<Throwable>>
        get() = _emailValidationErrorResponse

    private val _duplicateCardErrorResponse = MutableLiveData<LiveDataEvent<Throwable>>()
    val duplicateCardErrorException: LiveData<LiveDataEvent<Throwable>> get() = _duplicateCardErrorResponse

    private val _findCardErrorResponse = MutableLiveData<LiveDataEvent<Unit>>()
    val findCardErrorResponse: LiveData<LiveDataEvent<Unit>> get() = _findCardErrorResponse

    /**
     * Turns nearby off so the API is not left running after the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        turnOffNearby()
    }

    /**
     * 1) get current user details;
     * 2) save data for restoring flow after permission is granted;
     * 3) ask for nearby API permission.
     */
    fun onClaimClick(item: SnsDateNightData) {
        // The network user id from these details becomes the sender id in the start message.
        val disposable = getProfileUserDetailsObservable()
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe(
                        { onUserDetailsReceivedForClaim(it.networkUserId, item) },
                        { _generalError.onNext(it) }
                )
        addDisposable(disposable)
    }

    /**
     * 1) determine message type;
     * 2) call specific method to handle.
     */
    fun onNewNearbyMessage(message: NearbyMessage) {
        // Each message type is routed to its own handler, and each handler first checks that the
        // message belongs to the current claim or session.
        when (message) {
            is StartNearbyMessage -> onStartMessageReceived(message)
            is CancelNearbyMessage -> onCancelMessageReceived(message)
            is GiftCardNearbyMessage -> onGiftCardMessageReceived(message)
        }
    }

    /**
     * If nearby permission was granted then restore canceled flow.
     */
    fun onNearbyApiPermissionChanged(isPermissionEnabled: Boolean) {
        if (isPermissionEnabled) {
            // Replays the stored user id and item; if nothing was claimed, nothing starts, and a
            // denied permission leaves the stored data in place.
            initialNearbyData?.run { startNearbyCommunication(first, second) }
        }
    }

    /**
     * 1) if there is no session - turn off nearby API,
     *    else send cancel message to participant and postpone termination of nearby API;
     * 2) clear data.
     */
    fun onCancelSession() {
        val sessionId = nearbySessionInfo?.sessionId
        // The session id stays empty until a start message matches, so at that point there is no
        // peer to notify.
        if (sessionId.isNullOrEmpty()) {
            turnOffNearby()
        } else {
            _sendNearbyMessage.onNext(CancelNearbyMessage(sessionId))
            // The shutdown is delayed 10 seconds so the cancel message still has time to be
            // published.
            turnOffNearbyPostponed()
        }
        // Clearing right away means any later message for this session no longer matches and is
        // ignored.
        clearNearbyData()
    }

    fun dateNightStatus() {
        val disposable = repository.dateNightStatus()
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe(
                        { _dateNightStatus.postValue(LiveDataEvent(SnsDateNightEventStatus(it.isActive, it.startDate))) },
                        { _errorResponse.postValue(LiveDataEvent(it)) }
                )
        addDisposable(disposable)
    }

    fun sendGiftCard(email: String) {
        // Quietly returns when there is no session or no card has been chosen yet.
        val sessionInfo = nearbySessionInfo ?: return
        val card = sessionInfo.chosenCard ?: return

        val disposable = repository.sendDateNightGiftCard(
                card.cardId,
                sessionInfo.participantData.networkUserId,
                email
        )
                .compose(rxTransformer.completableSchedulers())
                .subscribe(
                        { onSendCardSuccess(card) },
                        { onSendCardError(it) }
                )
        addDisposable(disposable)
    }

    fun onGiftCardSelected(card: SnsDateNightGiftCard) {
        val sessionInfo = nearbySessionInfo ?: return
        // The card is kept in the session copy so that sendGiftCard can read it once the email has
        // been entered.
        nearbySessionInfo = sessionInfo.copy(chosenCard = card)
        _showSendCardDialog.postValue(LiveDataEvent(card))
    }

    private fun onSendCardSuccess(card: SnsDateNightGiftCard) {
        // The pair is the card's brand name and image URL.
        _sendCardSuccessResponse.postValue(LiveDataEvent(card.brandName to card.cardImageUrl))

        val sessionId = nearbySessionInfo?.sessionId
        // If a cancel message cleared the session while the send was in flight, the id is null, so
        // nearby is turned off without telling the peer.
        if (sessionId.isNullOrEmpty()) {
            turnOffNearby()
        } else {
            _sendNearbyMessage.onNext(GiftCardNearbyMessage(sessionId, card.cardId))
            turnOffNearbyPostponed()
            clearNearbyData()
        }
    }

    private fun onSendCardError(error: Throwable) {
        // Validation and duplicate errors get their own outputs so the view can react to each; any
        // other error goes to the general error stream.
        when (error) {
            is DateNightEmailValidationException ->
                _emailValidationErrorResponse.postValue(LiveDataEvent(error))
            is DateNightDuplicateCardSendException ->
                _duplicateCardErrorResponse.postValue(LiveDataEvent(error))
            else -> _generalError.onNext(error)
        }
    }

    fun restartSearching() {
        // Claims the stored item again; this does nothing after a start message has matched,
        // because that clears initialNearbyData.
        val (_, item) = initialNearbyData ?: return
        onClaimClick(item)
    }

    /**
     * 1) save data for future restoring;
     * 2) ask for nearby API permission.
     */
    private fun onUserDetailsReceivedForClaim(currentUserId: String, item: SnsDateNightData) {
        initialNearbyData = currentUserId to item
        turnOnNearby()
    }

    private fun startNearbyCommunication(currentUserId: String, item: SnsDateNightData) {
        // claimId is the item's creation time in milliseconds as a string, so two devices claiming
        // the same item derive the same id, while startTime comes from the local clock.
        val currentSession = NearbySessionInfo(System.currentTimeMillis(), item.createdDate.time.toString(), item.userInfo)
        _sendNearbyMessage.onNext(
                StartNearbyMessage(currentUserId, currentSession.claimId, currentSession.startTime)
        )

        _showSearchingDialog.onNext(currentSession.participantData)

        // If no matching start message arrives within 60 seconds, the timeout dialog is shown and
        // nearby is switched off; the timer is disposed on a match or when the data is cleared.
        searchingTimeoutDisposable = Single.timer(
                SEARCHING_DURATION_IN_SECONDS,
                TimeUnit.SECONDS
        )
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe(
                        {
                            _showConnectionTimeoutDialog.onNext(Unit)
                            _isNearbyTurnedOn.value = false
                        },
                        {}
                )
                .also { addDisposable(it) }

        nearbySessionInfo = currentSession
    }

    private fun getProfileUserDetailsObservable(): Single<SnsUserDetails> {
        val userDetails = currentUserDetails
        return if (userDetails != null) {
            Single.just(userDetails)
        } else {
            profileRepository.getCurrentUser()
                    .flatMap { profileRepository.getMiniProfile(it.objectId, null) }
                    .flatMap {
                        // A profile without user details becomes an error, so the claim ends up on
                        // generalError instead of going ahead.
                        it.userDetails?.run { Single.just(this) }
                                ?: Single.error(NullPointerException("SnsUserDetails is null"))
                    }
                    .doOnSuccess { currentUserDetails = it }
        }
    }

    /**
     * If the received StartMessage belongs to the current session,
     * compare start times of both devices and pick the initiator.
     */
    private fun onStartMessageReceived(message: StartNearbyMessage) {
        val currentSession = nearbySessionInfo ?: return
        // Messages from other users or about other claims are ignored.
        if (currentSession.participantData.networkUserId != message.networkUserId ||
                currentSession.claimId != message.claimId) return

        searchingTimeoutDisposable?.dispose()
        initialNearbyData = null

        val currentTime = message.startTime
        // Example: local start 1000 and peer start 1500 gives this device isInitiator true and
        // session id "1000", while the peer computes 1500 < 1000, which is false, and min "1000".
        // Both devices therefore agree on the id, and the one that started earlier becomes the
        // initiator.
        val isInitiator = currentSession.startTime < currentTime
        nearbySessionInfo = currentSession.copy(
                sessionId = min(currentSession.startTime, currentTime).toString(),
                isInitiator = isInitiator
        )

        if (isInitiator) {
            // The initiator gets the card picker, which shows the participant's name and photo
            // along with this user's cached square profile picture.
            _showGiftCardsDialog.onNext(
                    DateNightGiftCardsDialog.DialogInfo(
                            currentSession.participantData.fullName,
                            currentSession.participantData.photo,
                            currentUserDetails?.profilePicSquare
                    )
            )
        } else {
            _showConnectedDialog.onNext(currentSession.participantData)
        }

        if (appSpecifics.isDebugging) {
            Log.d(TAG, "onStartMessageReceived: $currentSession")
        }
    }

    private fun onCancelMessageReceived(message: CancelNearbyMessage) {
        // A null session never matches a message's id, so stray cancels are dropped.
        if (message.sessionId != nearbySessionInfo?.sessionId) return
        if (appSpecifics.isDebugging) {
            Log.d(TAG, "onCancelMessageReceived: $message")
        }

        clearNearbyData()

        turnOffNearby()
        _showSessionCanceledDialog.onNext(Unit)
    }

    private fun onGiftCardMessageReceived(message: GiftCardNearbyMessage) {
        if (message.sessionId != nearbySessionInfo?.sessionId) return
        if (appSpecifics.isDebugging) {
            Log.d(TAG, "onGiftCardMessageReceived: $message")
        }

        clearNearbyData()

        turnOffNearby()

        // Looks the received card id up in the full card list; a missing card or a failed request
        // both lead to findCardErrorResponse.
        val disposable = repository.dateNightGiftCards
                .map { cards -> cards.firstOrNull { it.cardId == message.giftCardId } }
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe(
                        {
                            if (it != null) {
                                _sendCardSuccessResponse.postValue(LiveDataEvent(it.brandName to it.cardImageUrl))
                            } else {
                                _findCardErrorResponse.postValue(LiveDataEvent(Unit))
                            }
                        },
                        {
                            _findCardErrorResponse.postValue(LiveDataEvent(Unit))
                        }
                )
        addDisposable(disposable)
    }

    private fun turnOnNearby() {
        // Disposing the pending postponed shutdown keeps an earlier 10-second timer from switching
        // off a new claim.
        turnOffNearbyApiDisposable?.dispose()
        if (_isNearbyTurnedOn.value != true) {
            _isNearbyTurnedOn.postValue(true)
        }
    }

    private fun turnOffNearbyPostponed() {
        turnOffNearbyApiDisposable?.dispose()
        // Not composed with rxTransformer, so the timer fires on RxJava's default computation
        // scheduler, which is why turnOffNearby posts its value instead of setting it.
        turnOffNearbyApiDisposable = Single.timer(LAST_MESSAGE_PUBLISHING_DURATION_IN_SECONDS, TimeUnit.SECONDS)
                .subscribe({ turnOffNearby() })
                .also { addDisposable(it) }
    }

    private fun turnOffNearby() {
        // An immediate shutdown also cancels any pending postponed one.
        turnOffNearbyApiDisposable?.dispose()
        if (_isNearbyTurnedOn.value == true) {
            _isNearbyTurnedOn.postValue(false)
        }
    }

    private fun clearNearbyData() {
        // initialNearbyData is not touched here, so restartSearching still works after a timeout
        // or a cancel.
        gettingGiftCardDisposable?.dispose()
        searchingTimeoutDisposable?.dispose()
        nearbySessionInfo = null
    }

    /**
     * sessionId stays empty and isInitiator false until a start message matches; chosenCard is set
     * by onGiftCardSelected.
     */
    private data class NearbySessionInfo(
            val startTime: Long,
            val claimId: String,
            val participantData: SnsDateUser,
            val sessionId: String = "",
            val isInitiator: Boolean = false,
            val chosenCard: SnsDateNightGiftCard? = null
    )
}
