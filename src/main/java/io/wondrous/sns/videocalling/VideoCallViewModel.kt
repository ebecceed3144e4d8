/*
 * Drives one video call between the local user and a remote profile. It starts or answers the
 * call, joins and leaves its channel, cancels, reports, blocks and exchanges gifts, and turns each
 * repository result into a one-shot LiveData event for the screen. The current call lives in
 * callData, which is filled by startCall, answerCall and realtime response messages; connect,
 * disconnect, cancelCall and sendGift all depend on it being set. Callers set the remote user and
 * the optional channel name before calling onReady, which picks between starting and answering.
 * Repository work is subscribed on the io scheduler and its results are delivered on the main
 * thread.
 */
package io.wondrous.sns.videocalling

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meetme.util.androidx.lifecycle.distinctUntilChanged
import com.meetme.util.androidx.lifecycle.switchMap
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.config.VideoCallingButtons
import io.wondrous.sns.data.exception.SnsBannedException
import io.wondrous.sns.data.exception.SnsMaintenanceException
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallBusyException
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallNotFoundException
import io.wondrous.sns.data.exception.videocalling.SnsVideoCallUserNotReceivingCallsException
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.data.model.videocall.VideoCallAcceptCallMessage
import io.wondrous.sns.data.model.videocall.VideoCallEndMessage
import io.wondrous.sns.data.model.videocall.VideoCallGiftRealtimeMessage
import io.wondrous.sns.data.model.videocall.VideoCallLeaveMessage
import io.wondrous.sns.data.model.videocall.VideoCallRejectMessage
import io.wondrous.sns.data.model.videocall.VideoCallResponse
import io.wondrous.sns.data.model.videocall.VideoCallResponseRealtimeMessage
import io.wondrous.sns.data.model.videocall.VideoCallTimeoutMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.util.SingleEventLiveData
import java.util.UUID
import javax.inject.Inject

class VideoCallViewModel @Inject constructor(
    val appSpecifics: SnsAppSpecifics,
    val profileRepository: SnsProfileRepository,
    val sharedPreferences: SharedPreferences,
    val configRepository: ConfigRepository,
    private val airbrushActivatedPref: VideoCallAirbrushEnabledPreference,
    private val videoCallRepository: VideoCallRepository,
    private val giftsRepository: GiftsRepository,
    private val economyManager: SnsEconomyManager
) : RxViewModel() {

    /**
     * The current call's server response. It is null until a call is started or answered, and null
     * again after cancelCall succeeds; its channelName is used for joining, leaving, cancelling,
     * reporting and gifting.
     */
    private val callData = MutableLiveData<VideoCallResponse>()
    /**
     * Id of the other party; each new value starts a fresh profile lookup in remoteUser.
     */
    private val remoteUserId = MutableLiveData<String>()
    /**
     * A null channel before onReady means the local user places the call, and a non-null one means
     * an incoming call is answered; startCall later fills it from the server response.
     */
    private val channelName = MutableLiveData<String>()

    // events
    val callError = SingleEventLiveData<String>()
    val callNotFoundError = SingleEventLiveData<String>()
    val userBannedError = SingleEventLiveData<Throwable>()
    /**
     * Like callError, these name events carry the remote user's first name, which is null when the
     * profile has not loaded or failed.
     */
    val userBusyError = SingleEventLiveData<String>()
    val userNotReceivingCallsError = SingleEventLiveData<String>()

    private val _callAccepted = SingleEventLiveData<VideoCallResponse>()
    /**
     * distinctUntilChanged stops a second, equal response from firing the accept again, since both
     * answerCall and a realtime accept message can set it.
     */
    val callAccepted: LiveData<VideoCallResponse> = _callAccepted.distinctUntilChanged()
    val callLeft = SingleEventLiveData<Void>()
    /**
     * Keeps the remote first name once the call times out; shouldShowExitDialogOnClose reads this
     * stored value.
     */
    val callTimeout = SingleEventLiveData<String?>()
    val callRejected = SingleEventLiveData<String?>()
    val reportDialog = SingleEventLiveData<String?>()
    val connectError = SingleEventLiveData<Throwable>()
    val callDisconnected = SingleEventLiveData<String>()
    val callDisconnectedError = SingleEventLiveData<Throwable>()
    val callCancel = SingleEventLiveData<VideoCallResponse>()
    val callCancelError = SingleEventLiveData<Throwable>()
    val giftSent = SingleEventLiveData<VideoGiftProduct>()
    val giftReceived = SingleEventLiveData<VideoGiftProduct>()
    val callGiftError = SingleEventLiveData<Throwable>()

    /**
     * Fired when starting a call fails with a maintenance error.
     */
    val maintenance = SingleEventLiveData<Void>()

    // state
    val remoteUser = remoteUserId.switchMap() { id ->
        (profileRepository.getProfile(id)
                .subscribeOn(Schedulers.io())
                .map { Result.success(it) }
                .onErrorReturn { Result.fail(it) }).toLiveData()
    }

    /**
     * Falls back to the default button order when the calling config cannot be loaded.
     */
    val bottomBarButtonsSort = (configRepository.videoCallingConfig
            .map { config -> config.bottomBarButtons }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(VideoCallingButtons.DEFAULT_SORT)).toLiveData()

    /**
     * The modbot warning defaults to enabled when the config fails.
     */
    val modbotWarningEnabled = (configRepository.videoCallingConfig
            .map { config -> config.modbotWarningEnabled }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(true)).toLiveData()

    init {

        addDisposable(
            videoCallRepository.userNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A response-bearing message replaces callData before the when below runs, so
                    // an accept message hands the latest response to callAccepted.
                    if (it is VideoCallResponseRealtimeMessage) {
                        callData.value = it.payload
                    }

                    // Message types not listed here are ignored.
                    when (it) {
                        is VideoCallAcceptCallMessage -> _callAccepted.value = callData.value
                        is VideoCallRejectMessage -> callRejected.setValue(remoteUser.value?.data?.firstName)
                        is VideoCallLeaveMessage -> callLeft.call()
                        is VideoCallTimeoutMessage -> callTimeout.value = remoteUser.value?.data?.firstName
                        is VideoCallGiftRealtimeMessage -> {
                            onGiftReceived(it)
                        }
                        is VideoCallEndMessage -> {
                            // An end message makes this side leave the channel with the reason
                            // "moderation".
                            disconnect("moderation")
                        }
                    }
                })

        // refreshes the video chat gifts on gift errors
        callGiftError.observeForever {
            // Each value posted to callGiftError, whether from sending or receiving a gift, starts
            // one refresh of the video chat gift list; the result is only logged.
            addDisposable(refreshGifts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isDebugging) {
                        Log.i(TAG, "Gifts Updated: ${it == true}")
                    }
                }, {
                    if (isDebugging) {
                        Log.w(TAG, "Unable to update gifts", it)
                    }
                }))
        }
    }

    /**
     * replay(1) with refCount shares one config subscription between faceUnityConfig and
     * airbrushVisible and hands the last config to an observer that arrives later.
     */
    private val faceUnityConfigObservable = configRepository.faceUnityConfig
        .replay(1)
        .refCount()
        .subscribeOn(Schedulers.io())

    val faceUnityConfig = faceUnityConfigObservable.toLiveData()

    /**
     * The airbrush toggle only updates when the enabled flag actually changes.
     */
    val airbrushVisible = (faceUnityConfigObservable.map { it.enabled }
            .distinctUntilChanged()).toLiveData()

    val airbrushActivated = airbrushActivatedPref.toObservable().toLiveData()

    fun setAirbrushActivated(activated: Boolean) = airbrushActivatedPref.set(activated)

    /**
     * The message holds only a gift id, so the full product is looked up; a failed lookup goes to
     * callGiftError, which in turn triggers a gift refresh.
     */
    private fun onGiftReceived(message: VideoCallGiftRealtimeMessage) {
        addDisposable(
            getGiftById(message.payload.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    giftReceived.value = it
                }, {
                    callGiftError.value = it
                })
        )
    }

    internal val isDebugging: Boolean
        get() = appSpecifics.isDebugging

    /**
     * A null id is ignored, so the current remote user and their loaded profile stay in place.
     */
    fun setRemoteUser(profileId: String?) {
        if (profileId == null) return

        if (isDebugging) {
            Log.i(TAG, "Setting Remote User: $profileId")
        }

        remoteUserId.value = profileId
    }

    /**
     * Unlike setRemoteUser, null is stored here, which makes onReady start a new call.
     */
    fun setChannelName(channel: String?) {
        if (isDebugging) {
            Log.i(TAG, "Setting Channel Name: $channel")
        }

        channelName.value = channel
    }

    /**
     * For example, a screen opened for an incoming call sets channel "abc", so onReady answers it;
     * with no channel set it dials remoteUserId.
     */
    fun onReady() {
        if (channelName.value == null) {
            startCall()
        } else {
            answerCall()
        }
    }

    /**
     * On success the server's channel name is stored, so isActiveChannel matches pushes for the
     * new call.
     */
    fun startCall() {
        addDisposable(
            videoCallRepository.startCall(remoteUserId.value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callData.value = it
                    setChannelName(it.channelName)
                }, {
                    // The name is read when the error arrives and can be null if the profile is
                    // still loading.
                    val name = remoteUser.value?.data?.firstName
                    when (it) {
                        is SnsBannedException -> userBannedError.setValue(it)
                        is SnsVideoCallBusyException -> userBusyError.setValue(name)
                        is SnsVideoCallUserNotReceivingCallsException -> userNotReceivingCallsError.setValue(name)
                        is SnsMaintenanceException -> {
                            maintenance.call()
                        }
                        else -> callError.setValue(name)
                    }
                })
        )
    }

    /**
     * Accepting both stores the response and fires callAccepted directly, without waiting for a
     * realtime accept message.
     */
    private fun answerCall() {
        addDisposable(
            videoCallRepository.acceptCall(channelName.value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callData.value = it
                    _callAccepted.value = it
                }, {
                    val name = remoteUser.value?.data?.firstName
                    when (it) {
                        is SnsVideoCallNotFoundException -> {
                            // The call to answer no longer exists, for example because the caller
                            // has already cancelled it.
                            callNotFoundError.setValue(name)
                        }
                        else -> callError.setValue(name)
                    }
                })
        )
    }

    fun cancelCall() {
        // Without call data there is nothing to cancel, and the method returns silently without
        // firing any event.
        val data = callData.value ?: return
        addDisposable(
            videoCallRepository.cancelCall(data.channelName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Clearing callData sends later connect, disconnect and sendGift calls down
                    // their no-call paths.
                    callData.value = null
                    callCancel.value = it
                }, {
                    callCancelError.value = it
                })
        )
    }

    fun connect() {
        if (isDebugging) {
            Log.i(TAG, "Connect")
        }

        // A successful join fires no event; only failures are reported, and a missing call is
        // reported as an IllegalArgumentException on connectError.
        callData.value?.also { data ->
            addDisposable(
                videoCallRepository.joinCall(data.channelName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, {
                        connectError.value = it
                    })
            )
        } ?: run {
            connectError.value = IllegalArgumentException("No Call Data Available")
        }
    }

    fun disconnect(reason: String) {
        if (isDebugging) {
            Log.i(TAG, "Disconnect; reason: $reason")
        }

        callData.value?.also { data ->
            addDisposable(
                videoCallRepository.leaveCall(data.channelName, reason)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Emits the left channel's name, which the screen can check with
                        // isActiveChannel.
                        callDisconnected.value = data.channelName
                    }, {
                        callDisconnectedError.value = it
                    })
            )
        } ?: run {
            // Disconnecting without a call reports an error rather than doing nothing.
            callDisconnectedError.value = IllegalArgumentException("No Call Data Available")
        }
    }

    fun isActiveChannel(channel: String): Boolean {
        // A null channel never matches, because the parameter is non-null.
        return channel == channelName.value
    }

    /**
     * Returns a cold Completable, so the caller must subscribe and choose schedulers; the user id
     * or channel may be null when no call exists.
     */
    fun reportUser(screenshot: ByteArray?): Completable {
        return videoCallRepository.report(
            remoteUserId.value,
            callData.value?.channelName,
            screenshot
        )
    }

    fun blockUser(context: Context): Completable {

        // Reuses the loaded profile when the lookup succeeded, and otherwise fetches it again.
        // Because observeOn comes before flatMapCompletable, the block action runs on the main
        // thread.
        return (remoteUser.value?.takeIf { it.isSuccess }?.let { result ->
            Flowable.just(result.data)
        } ?: run {
            profileRepository.getProfile(remoteUserId.value)
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMapCompletable { user ->
            Completable.fromAction {
                appSpecifics.blockUser(context, user)
            }
        }
    }

    fun showReportDialog() {
        val remoteProfile = remoteUser.value
        if (remoteProfile?.isSuccess == true) {
            // The dialog is shown with the first name when the profile has loaded, and otherwise
            // fires with a null value.
            reportDialog.value = remoteProfile.data.firstName
        } else {
            reportDialog.call()
        }
    }

    fun shouldShowExitDialogOnClose(): Boolean {
        // Closing asks for confirmation only while neither a timeout nor a rejection has stored a
        // name; a rejection with an unknown name is stored as null, so it does not count.
        return callTimeout.value == null && callRejected.value == null
    }

    fun sendGift(product: VideoGiftProduct) {
        callData.value?.also { data ->
            val uuid = UUID.randomUUID()
            giftsRepository.sendVideoCallGift(
                uuid,
                data.channelName,
                if (isCaller) data.calleeId else data.callerId,
                product.id
            )
                .flatMap { getGiftById(product.id) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    giftSent.value = it
                }, {
                    callGiftError.setValue(it)
                })
        }
    }

    private fun getGiftById(giftId: String): Single<VideoGiftProduct> {
        return giftsRepository.getVideoCallGift(giftId)
    }

    /**
     * firstOrError takes only the first value of the update stream, so each refresh reports a
     * single result.
     */
    internal fun refreshGifts(): Single<Boolean> {
        return giftsRepository.getGiftsUpdated(GiftSource.VIDEO_CHAT)
            .firstOrError()
    }

    /**
     * The local user is the caller when the call's callee is the remote user; for example,
     * calleeId "b" with remoteUserId "b" gives true. With no call data it defaults to true.
     */
    private val isCaller
        get() = callData.value?.let {
            it.calleeId == remoteUserId.value
        } ?: run {
            true
        }

    companion object {
        /**
         * Used only for logs written while isDebugging is true.
         */
        private const val TAG = "VideoCallVM"
    }

}
