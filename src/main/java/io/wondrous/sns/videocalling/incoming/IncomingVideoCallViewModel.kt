/*
 * Drives the incoming video call screen. It loads the caller's profile and watches realtime
 * notifications for the call timing out or being cancelled. Each user action (accept, reject,
 * disable calls, open menu, block, opt out) becomes a repository call whose outcome goes to a
 * one-shot LiveData that the UI observes. Work is subscribed on an io scheduler and delivered on
 * the main thread, and each subscription is registered with addDisposable. The menu and block
 * actions read remoteUser's current value, so before the profile has loaded they get a null name
 * or id.
 */
package io.wondrous.sns.videocalling.incoming

import android.content.Context
import androidx.lifecycle.LiveData
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoCallRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.videocall.VideoCallCancelMessage
import io.wondrous.sns.data.model.videocall.VideoCallResponse
import io.wondrous.sns.data.model.videocall.VideoCallResponseRealtimeMessage
import io.wondrous.sns.data.model.videocall.VideoCallTimeoutMessage
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.SingleEventLiveData
import javax.inject.Inject

class IncomingVideoCallViewModel @Inject constructor(
    val profileRepository: SnsProfileRepository,
    private val videoCallRepository: VideoCallRepository,
    private val videoCall: VideoCallResponse,
    internal val appSpecifics: SnsAppSpecifics,
    private val configRepository: ConfigRepository,
    private val rxTransformer: RxTransformer
) : RxViewModel() {

    val remoteUser: LiveData<Result<Profile>>
    val cancelNotification: LiveData<VideoCallResponse>
    val callAccepted = SingleEventLiveData<Pair<String /* callerId */, String /* channelName */>>()
    val callRejected = SingleEventLiveData<VideoCallResponse>()
    val callBlocked = SingleEventLiveData<VideoCallResponse>()
    val callAcceptedError = SingleEventLiveData<String>()
    val callRejectedError = SingleEventLiveData<Throwable>()
    val blockIncomingCalls = SingleEventLiveData<Boolean>()
    val blockIncomingCallsError = SingleEventLiveData<Throwable>()
    val overflowMenu = SingleEventLiveData<IncomingVideoCallOverflowConfig>()
    val blockedUser = SingleEventLiveData<String?>()
    val blockedUserError = SingleEventLiveData<Throwable>()
    val optedOut = SingleEventLiveData<Long>()
    val optOutError = SingleEventLiveData<Throwable>()

    init {
        // A profile failure is wrapped as Result.fail instead of ending the stream with an error,
        // so observers always receive a Result.
        remoteUser = (profileRepository.getProfile(videoCall.callerId)
            .subscribeOn(Schedulers.io())
            .map<Result<Profile>> { Result.success(it) }
            .onErrorReturn { Result.fail(it) }).toLiveData()

        // Listen for call timeout or cancellation
        cancelNotification = (videoCallRepository.userNotifications()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it is VideoCallTimeoutMessage || it is VideoCallCancelMessage }
            .map { (it as VideoCallResponseRealtimeMessage).payload }).toLiveData()
    }

    fun acceptCall() {
        // Accepting makes no repository call. It only emits the caller id and channel name for the
        // UI to act on.
        callAccepted.value = Pair(videoCall.callerId, videoCall.channelName)
    }

    fun rejectCall(rejectReason: String) {
        addDisposable(videoCallRepository.rejectCall(videoCall.channelName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The reasons "block_all" and "block_user" go to callBlocked. Any other
                    // string, such as "decline", goes to callRejected. Both carry the repository's
                    // response.
                    when (rejectReason) {
                        "block_all", "block_user" -> callBlocked.value = it
                        else -> callRejected.value = it

                    }
                },
                { callRejectedError.value = it }
            ))
    }

    fun disableAllIncomingCalls() {
        // Passes false to setSettings. On success, blockIncomingCalls emits true whatever the call
        // returns.
        addDisposable(videoCallRepository.setSettings(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { blockIncomingCalls.value = true },
                { blockIncomingCallsError.value = it }
            )
        )
    }

    fun showOverflowMenu() {
        addDisposable(configRepository.videoCallingConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The menu flags come from videoCallingConfig. The name is null if the profile has
                // not loaded or has failed.
                overflowMenu.value = IncomingVideoCallOverflowConfig(
                    remoteUser.value?.data?.firstName,
                    it.showDisableOptionOnMenu,
                    it.showOptOutOptionOnMenu)
            }, {
                // If the config cannot be loaded, the menu still opens, with both options hidden.
                overflowMenu.value = IncomingVideoCallOverflowConfig(remoteUser.value?.data?.firstName, false, false)
            })
        )
    }

    fun blockRemoteUser(context: Context) {
        // Fetches the profile again by the loaded caller's networkUserId, which is null if
        // remoteUser has no data. Because the fromAction comes after observeOn,
        // appSpecifics.blockUser runs on the main thread.
        addDisposable(profileRepository.getProfile(remoteUser.value?.data?.networkUserId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { Completable.fromAction { appSpecifics.blockUser(context, it) } }
            .subscribe({
                // Emits the caller's first name, which may be null, once blockUser has finished
                // without throwing.
                blockedUser.value = remoteUser.value?.data?.firstName
            }, {
                blockedUserError.value = it
            })
        )
    }

    fun optOutForTime(seconds: Long) {
        // Scheduling comes from rxTransformer's completable schedulers rather than explicit
        // subscribeOn and observeOn calls.
        addDisposable(videoCallRepository.optOut(seconds)
            .compose(rxTransformer.completableSchedulers())
            .subscribe({
                // Emits the requested duration unchanged, so optOutForTime(3600) emits 3600.
                optedOut.value = seconds
            }, {
                optOutError.value = it
            })
        )
    }
}
