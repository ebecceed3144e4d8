/*
 * Turns channel join, switch and leave calls into RxJava streams over the broadcast service's
 * streamer and its event feed. Each operation publishes the requested channel to a BehaviorSubject
 * and subscribes to the matching event. Only then does it call the streamer, so a reply that
 * arrives synchronously is not missed. The requested-channel stream drives isActive and
 * localUserId, and leaving or clearing resets it to NoChannel. A per-channel map of cached
 * first-frame Singles, with their subscriptions held in a CompositeDisposable, lets the frame wait
 * started after a viewer join be shared with later waitForBroadcasterVideo calls.
 */
package com.meetme.broadcast.service

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.faceunity.entity.TouchUpEffect
import com.meetme.broadcast.BroadcastService
import com.meetme.broadcast.event.ChannelRequest
import com.meetme.broadcast.event.ChannelRequestedEvent
import com.meetme.broadcast.event.ConnectionInterruptedEvent
import com.meetme.broadcast.event.ConnectionLostEvent
import com.meetme.broadcast.event.GuestStreamerStatsEvent
import com.meetme.broadcast.event.JoinChannelEvent
import com.meetme.broadcast.event.LeaveChannelEvent
import com.meetme.broadcast.event.LocalUserJoinedChannelEvent
import com.meetme.broadcast.event.NoChannel
import com.meetme.broadcast.event.RejoinChannelEvent
import com.meetme.broadcast.event.StreamerStatsEvent
import com.meetme.broadcast.event.StreamingEvent
import com.meetme.broadcast.event.UserMuteAudioEvent
import com.meetme.broadcast.event.UserOfflineEvent
import com.meetme.broadcast.event.VideoDecodedEvent
import com.meetme.broadcast.event.VideoEvents
import com.meetme.util.annotation.Mockable
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.disposables.CancellableDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

@Mockable
open class StreamingViewModel(
    internal val service: BroadcastService,
    private val eventsSource: VideoEvents,
    private val isDebugging: Boolean
) {
    private val _engineCreationError = MutableLiveData<Throwable>()
    val engineCreationError: LiveData<Throwable> = _engineCreationError

    /**
     * Latest requested channel; starts at NoChannel and is reset to it on leave, clear or a failed
     * join or switch.
     */
    internal val _requestedChannel = BehaviorSubject.createDefault<ChannelRequest>(NoChannel)
    /**
     * Consecutive identical requests are dropped, and one upstream subscription is shared by all
     * downstream users.
     */
    private val requestedChannel: Observable<ChannelRequest> = _requestedChannel.distinctUntilChanged().share()

    /**
     * True while a channel is requested; replay(1) hands late subscribers the current value for as
     * long as some subscriber stays connected.
     */
    val isActive: Observable<Boolean> = requestedChannel
        .map { it != NoChannel }
        .replay(1)
        .refCount()
    var withSwitchChannelApi = true
    var withPreemptFrames = true

    /**
     * Reads the streamer's channel anew at each subscription; a null or empty name completes
     * empty, which the callers below treat as not being on a channel.
     */
    private val currentChannel: Maybe<String> = Maybe.create { emitter ->
        val streamerChannel = service.streamer.currentChannel
        if (streamerChannel.isNullOrEmpty()) {
            emitter.onComplete()
        } else {
            emitter.onSuccess(streamerChannel)
        }
    }

    /**
     * Holds frame-wait subscriptions; clearing it disposes them, which also removes the preemptive
     * map entries through their CancellableDisposable.
     */
    private var waitingForFramesDisposables = CompositeDisposable()
    /**
     * Cached first-frame Single per channel name, so a preemptive wait and a later
     * waitForBroadcasterVideo share one upstream subscription and result.
     */
    private val channelFramesAvailable = mutableMapOf<String, Single<VideoDecodedEvent>>()

    /**
     * Uid reported for the requested channel. NoChannel pushes Int.MIN_VALUE into the replay, and
     * the final filter hides that marker. For example, joining with uid 42 and then leaving
     * replaces the replayed 42 with the marker, so firstOrError waits for the next join instead of
     * returning 42.
     */
    val localUserId: Observable<Int> = requestedChannel.switchMap { pendingChannel ->
        when (pendingChannel) {
            is NoChannel -> Observable.just(Int.MIN_VALUE)
            is ChannelRequestedEvent -> eventsOf<LocalUserJoinedChannelEvent>()
                .toObservable()
                .filter { it.channel == pendingChannel.channel }
                .map { it.uid }
        }
    }
        .replay(1)
        .refCount()
        .filter { it != Int.MIN_VALUE }

    private inline fun <reified T : StreamingEvent> eventsOf(): Flowable<T> = events
        .ofType(T::class.java)
    /**
     * Fetched from the source on every access.
     */
    val events: Flowable<StreamingEvent>
        get() = eventsSource.events()

    /**
     * Disposes the frame waits before emptying the map, then resets the requested channel.
     */
    open fun clear() {
        waitingForFramesDisposables.clear()
        channelFramesAvailable.clear()
        _requestedChannel.onNext(NoChannel)
    }

    open fun joinAsViewer(
        channel: String,
        waitForVideo: Boolean = false
    ): Single<JoinChannelEvent> {
        val join = joinChannel(JoinOptions(channel, UID_AUTO, false))
        // With waitForVideo, the join event is emitted only after the broadcaster's first frame
        // arrives, and a failed wait fails the join.
        return if (waitForVideo) join.flatMap { joinEvent -> waitForBroadcasterVideo().map { joinEvent } } else join
    }

    open fun joinAsBroadcaster(channel: String): Single<JoinChannelEvent> =
        joinChannel(JoinOptions(channel, UID_STREAMER, false))

    open fun leaveCurrentChannel(): Single<LeaveChannelEvent> {
        // Subscribes to the next LeaveChannelEvent before asking the streamer to leave; state is
        // reset at subscription, so it is reset even if no leave event ever arrives.
        return eventsOf<LeaveChannelEvent>()
            .firstOrError()
            .doOnSubscribe {
                _requestedChannel.onNext(NoChannel)
                channelFramesAvailable.clear()
                waitingForFramesDisposables.clear()
            }
            .doAfterSubscribe {
                service.streamer.leaveChannel()
            }
    }

    open fun leaveChannel(channel: String): Single<LeaveChannelEvent> = Completable.fromAction {
        // Runs at subscription, before leaving; with JVM assertions off the check is skipped.
        assert(service.streamer.currentChannel == channel) { "Unexpected current channel: ${service.streamer.currentChannel}, expecting $channel" }
    }.andThen(leaveCurrentChannel())

    /**
     * Any uid other than the broadcaster's counts as an alternate.
     */
    open fun onAlternateBroadcasterLeft(): Flowable<UserOfflineEvent> =
        eventsOf<UserOfflineEvent>()
            .filter { it.uid != UID_STREAMER }

    open fun onBroadcasterMuteAudio(): Flowable<UserMuteAudioEvent> =
        onUserMuteAudio().filter { it.uid == UID_STREAMER }

    open fun onAlternateVideoAvailable(): Observable<Int> = eventsOf<VideoDecodedEvent>()
        .map { it.uid }
        .filter { it != UID_STREAMER }
        .toObservable()

    open fun onUserLeft(uid: Int): Flowable<UserOfflineEvent> =
        eventsOf<UserOfflineEvent>().filter { it.uid == uid }

    open fun onBroadcasterLeft(): Flowable<UserOfflineEvent> =
        onUserLeft(UID_STREAMER)

    /**
     * LATEST keeps only the newest request when the subscriber falls behind.
     */
    open fun onJoinChannelRequest(): Flowable<ChannelRequest> =
        requestedChannel.toFlowable(BackpressureStrategy.LATEST)

    /**
     * When not on a channel, flatMapSingle fails with NoSuchElementException. On a
     * TimeoutException the channel is left first and the timeout is then re-emitted; any other
     * error disposes all frame waits before being passed on.
     */
    open fun waitForBroadcasterVideo(): Single<VideoDecodedEvent> = currentChannel
        .flatMapSingle { channel ->
            channelFramesAvailable[channel] ?: waitForFirstVideoFrame(UID_STREAMER)
                .also { channelFramesAvailable[channel] = it }
        }
        .doOnSubscribe { waitingForFramesDisposables.add(it) }
        .onErrorResumeNext { error ->
            if (error as? TimeoutException != null) {
                leaveCurrentChannel().flatMap {
                    Single.error<VideoDecodedEvent>(error)
                }
            } else {
                waitingForFramesDisposables.clear()
                Single.error<VideoDecodedEvent>(error)
            }
        }

    /**
     * Succeeds with whichever comes first for the uid: a decoded frame, or a streamer or guest
     * stats event. A stats event is converted to a VideoDecodedEvent with the same uid, size and
     * delay. Fails with TimeoutException after VIEWER_TIMEOUT_SECS, and cache() makes later
     * subscribers share the one result.
     */
    open fun waitForFirstVideoFrame(fromUid: Int): Single<VideoDecodedEvent> {
        val videoDecoded = eventsOf<VideoDecodedEvent>().filter { it.uid == fromUid }
        val remoteStreamer = eventsOf<StreamerStatsEvent>().filter { it.data.uid == fromUid }
        val remoteAlternate = eventsOf<GuestStreamerStatsEvent>().filter { it.data.uid == fromUid }

        return Flowable.merge(videoDecoded, remoteStreamer, remoteAlternate)
            .firstOrError()
            .timeout(VIEWER_TIMEOUT_SECS, TimeUnit.SECONDS)
            .map { event ->
                when (event) {
                    is StreamerStatsEvent -> {
                        VideoDecodedEvent(event.data.uid, event.data.width, event.data.height, event.data.delay)
                            .also {
                                if (isDebugging) Log.v(TAG, "Received remote video stats (streamer) first: $it")
                            }
                    }
                    is GuestStreamerStatsEvent -> {
                        VideoDecodedEvent(event.data.uid, event.data.width, event.data.height, event.data.delay)
                            .also {
                                if (isDebugging) Log.v(TAG, "Received remote video stats (other) first: $it")
                            }
                    }
                    is VideoDecodedEvent -> {
                        event.also {
                            if (isDebugging) Log.v(TAG, "Received first video frame decoded: $it")
                        }
                    }
                    else -> throw IllegalStateException("Received an unknown event type $event")
                }
            }
            .cache()
    }

    @JvmOverloads
    open fun joinIfNeeded(channel: String, asBroadcaster: Boolean = false): Maybe<JoinChannelEvent> {
        // Leaves a different channel if one is current, then joins unless already on the target.
        val joinOrNothing = leaveIfNot(channel)
            .ignoreElement()
            .andThen(joinIfNotAlready(channel, if (asBroadcaster) UID_STREAMER else UID_AUTO))

        // The switch path is used only for viewers, with the switch API on and no live broadcast
        // running.
        if (asBroadcaster || !withSwitchChannelApi || service.streamer.isLiveBroadcasting) {
            return joinOrNothing
        }

        // On a channel it switches; with none, it falls back to a plain join.
        return currentChannel
            .flatMapSingleElement { switchChannel(channel, if (asBroadcaster) UID_STREAMER else UID_AUTO) }
            .switchIfEmpty(joinOrNothing)
    }

    @Suppress("CheckResult")
    private fun switchChannel(
        channel: String,
        uid: Int = UID_AUTO
    ): Single<JoinChannelEvent> {
        return currentChannel
            .switchIfEmpty(Maybe.error<String>(IllegalStateException("Calling switchChannel when not currently on a channel.")))
            .flatMapSingle { current ->
                if (current == channel) {
                    // Already on the target: answers with the local uid, or after one second with
                    // the given uid, without calling the streamer.
                    return@flatMapSingle localUserId.firstOrError()
                        .map { JoinChannelEvent(channel, it, 0, true) }
                        .timeout(1, TimeUnit.SECONDS)
                        .onErrorReturn { JoinChannelEvent(channel, uid, 0, true) }
                }

                // Throws IllegalStateException when the switch API is turned off.
                check(withSwitchChannelApi)
                // Marks the request as a switch, then calls the streamer and waits for the next
                // join event; an error clears the request.
                return@flatMapSingle eventsOf<JoinChannelEvent>()
                    .firstOrError()
                    .doOnSubscribe { _requestedChannel.onNext(ChannelRequestedEvent(channel, uid, true)) }
                    .doOnError { _requestedChannel.onNext(NoChannel) }
                    .doAfterSubscribe {
                        service.streamer.switchChannel(channel)
                    }
            }
    }

    /**
     * Emits a leave event only when on another channel; completes empty when on the target or on
     * none.
     */
    private fun leaveIfNot(channel: String): Maybe<LeaveChannelEvent> {
        return currentChannel
            .filter { it != channel }
            .flatMap { leaveCurrentChannel().toMaybe() }
    }

    /**
     * If already on a channel, builds a join event from the local uid; otherwise it joins.
     * Example: on the channel with uid AUTO (0) and no local uid within one second, the fallback
     * event carries uid 0, and the final check throws IllegalStateException.
     */
    private fun joinIfNotAlready(channel: String, uid: Int): Maybe<JoinChannelEvent> {
        return currentChannel
            .doOnSuccess { current -> assert(current == channel) { "Trying to join $channel, but already on $current" } }
            .flatMap { current ->
                localUserId
                    .firstElement()
                    .map { JoinChannelEvent(current, it, 0, true) }
                    .timeout(1, TimeUnit.SECONDS)
                    .onErrorReturn {
                        // Local user id not available in time
                        JoinChannelEvent(current, uid, 0, true)
                    }
            }
            .switchIfEmpty(joinChannel(JoinOptions(channel, uid)).toMaybe())
            .doOnSuccess { event ->
                check(event.uid != UID_AUTO) { "Cannot emit uid=AUTO as a successful join event: $event" }
            }
    }

    /**
     * Publishes the request, subscribes to the next join event, then calls the streamer. Auto-uid
     * joins also start preemptive frame waiting when withPreemptFrames is on. An error resets the
     * request to NoChannel.
     */
    open fun joinChannel(options: JoinOptions): Single<JoinChannelEvent> =
        eventsOf<JoinChannelEvent>()
            .firstOrError()
            .doOnSubscribe { _requestedChannel.onNext(options.asJoinRequestedEvent()) }
            .doOnError { _requestedChannel.onNext(NoChannel) }
            .doAfterSubscribe { service.streamer.joinChannel(options); if (withPreemptFrames && options.isUidAuto) preemptVideoFrames(options.channel) }

    @Deprecated(
        message = "Use joinChannel(JoinOptions) instead.",
        replaceWith = ReplaceWith(
            "joinChannel(JoinOptions(channel, uid, false))",
            "com.meetme.broadcast.service.JoinOptions"
        )
    )
    open fun joinChannelAs(channel: String, uid: Int): Single<JoinChannelEvent> =
        joinChannel(JoinOptions(channel, uid, false))

    private fun preemptVideoFrames(channel: String) {
        // Reuses the channel's cached frame Single if present, so repeated joins do not start a
        // second wait.
        val framesAvailable = channelFramesAvailable[channel] ?: waitForFirstVideoFrame(UID_STREAMER)
            .also { channelFramesAvailable[channel] = it }
        // Keep the next frame handy for immediate rendering, but if that fails allow a retry
        waitingForFramesDisposables.addAll(
            framesAvailable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (isDebugging) Log.v(TAG, "Received preemptive frame after join: $it")
                        // Builds the remote surface on the main thread for the uid that sent the
                        // first frame.
                        service.streamer.createRemoteSurfaceView(channel, it.uid)
                    },
                    {
                        // Dropping the entry lets the next wait create a fresh Single instead of
                        // replaying the cached error.
                        channelFramesAvailable.remove(channel)
                        if (isDebugging) Log.w(TAG, "Error in preemptive frames on $channel", it)
                    }
                ), CancellableDisposable {
                channelFramesAvailable.remove(channel)
                if (isDebugging) Log.v(
                    TAG,
                    "Canceling preemptVideoFrames($channel); new map=${channelFramesAvailable.keys}"
                )
            }
        )
    }

    /**
     * True when the streamer reports a non-empty channel name.
     */
    open fun hasChannel(): Single<Boolean> = currentChannel.isEmpty.map { !it }

    open fun setFaceUnityEnabled(enabled: Boolean, gesturesVersion: Int, touchUp: Boolean = true) {
        // The streamer takes touchUp before gesturesVersion, the reverse of this method's
        // parameter order.
        service.streamer.setFaceUnityEnabled(enabled, touchUp, gesturesVersion, null)
    }

    open fun setTouchupEnabled(enabled: Boolean = true) {
        if (enabled) {
            service.streamer.applyFaceUnityEffect(TouchUpEffect.DEFAULT(), true)
        } else {
            service.streamer.removeFaceUnityEffectsByType("touch-ups")
        }
    }

    open fun onEngineError(error: Throwable) {
        // LiveData.setValue must be called on the main thread.
        _engineCreationError.value = error
    }

    open fun onUserMuteAudio(): Flowable<UserMuteAudioEvent> = eventsOf<UserMuteAudioEvent>()

    open fun onConnectionLost(): Flowable<ConnectionLostEvent> = eventsOf<ConnectionLostEvent>()

    open fun onConnectionInterrupted(): Flowable<ConnectionInterruptedEvent> =
        eventsOf<ConnectionInterruptedEvent>()

    open fun onJoinChannel(): Flowable<JoinChannelEvent> = eventsOf<JoinChannelEvent>()

    open fun onLeaveChannel(): Flowable<LeaveChannelEvent> = eventsOf<LeaveChannelEvent>()

    open fun onReconnected(): Flowable<RejoinChannelEvent> = eventsOf<RejoinChannelEvent>()

    companion object {
        private const val TAG = "StreamingViewModel"

        // UID_AUTO (0) is the uid viewers join with, and isUidAuto tests the same literal;
        // UID_STREAMER marks the broadcaster in every uid filter here.
        const val UID_AUTO = 0
        private const val UID_STREAMER = 1

        // Limit for the first video frame; on expiry, waitForBroadcasterVideo leaves the channel.
        private const val VIEWER_TIMEOUT_SECS = 20L
    }
}

private val JoinOptions.isUidAuto: Boolean
    get() {
        return uid == 0
    }

/**
 * The switch flag passes through unchanged.
 */
private fun JoinOptions.asJoinRequestedEvent() = ChannelRequestedEvent(channel, uid, switchChannel)


/**
 * Much like RxJava's [Single.doAfterSuccess], but invokes [afterSubscribe] right after subscription instead
 * of after success.
 */
private fun <T> Single<T>.doAfterSubscribe(afterSubscribe: () -> Unit): Single<T> {
    // mergeWith subscribes to the source first and then to the empty Maybe, whose completion runs
    // the action; since that Maybe has no value, firstOrError still yields the source's success or
    // error.
    return this
        .toMaybe()
        .mergeWith(Maybe.empty<T>().doOnComplete(afterSubscribe))
        .firstOrError()
}
