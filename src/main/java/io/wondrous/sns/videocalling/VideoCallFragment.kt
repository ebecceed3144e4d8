/*
 * Ties a VideoCallViewModel, whose LiveData report the call's progress and outcomes, to a
 * streaming service reached through serviceProvider. onCreate gives the view model the intent's
 * user and channel, and onViewCreated observes the outcomes and binds the service.
 * ServiceReceiver.onServiceStarted then sets up the streamer, shows the local preview and calls
 * onReady once. joinCallChannel runs from both the accepted-call observer and onServiceStarted,
 * and proceeds only when both the accepted call and the service's view model are present, so
 * either may arrive first.
 */
package io.wondrous.sns.videocalling

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.faceunity.FaceUnityLoader
import com.meetme.broadcast.BroadcastService
import com.meetme.broadcast.VideoStreamer
import com.meetme.broadcast.event.JoinChannelEvent
import com.meetme.broadcast.event.LeaveChannelEvent
import com.meetme.broadcast.event.LocalStatsEvent
import com.meetme.broadcast.event.RtcStatsEvent
import com.meetme.broadcast.event.StreamerStatsEvent
import com.meetme.broadcast.service.StreamingViewModel
import com.meetme.util.android.Bundles
import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.service.StreamingServiceLifecycleReceiver
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory
import io.wondrous.sns.configurations.VideoConfig
import io.wondrous.sns.core.R
import io.wondrous.sns.data.config.FaceUnityConfig
import io.wondrous.sns.data.model.videocall.VideoCallResponse
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.ui.InternalAgoraView
import javax.inject.Inject

/**
 * The one-to-one video call screen: places the call to the user named in the host's intent (or
 * answers the call on the channel named there), joins the call's channel on the streaming service
 * once the call is accepted, and shows the local and the remote video.
 */
class VideoCallFragment : SnsFragment() {

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var videoConfig: VideoConfig

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var serviceProviderFactory: StreamingServiceProviderFactory

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var snsLogger: SnsLogger

    lateinit var videoCallViewModel: VideoCallViewModel

    /**
     * Non-null only between onServiceStarted and onServiceStopped; quitCall and joinCallChannel
     * read null as no service yet.
     */
    var streamingViewModel: StreamingViewModel? = null

    /**
     * One receiver for the fragment's whole life; it is bound again with each new view and keeps
     * the streamer from onServiceStarted until onServiceStopped.
     */
    val serviceReceiver = ServiceReceiver()

    /**
     * Lazy because requireActivity throws before attachment; its first use, in onViewCreated,
     * comes after onAttach.
     */
    private val serviceProvider by lazy {
        serviceProviderFactory.create(requireActivity(), BroadcastService.APP_ID_1_TO_1_VIDEO_CHAT)
    }

    /** The accepted call, kept until the service is there to join its channel. */
    private var acceptedCall: VideoCallResponse? = null

    /**
     * Guards onReady, so a service that starts again, or a view recreated and bound again, does
     * not start the call a second time.
     */
    private var callStarted = false

    val isDebugging: Boolean
        get() = appSpecifics.isDebugging

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so the fields are set before onCreate and
        // everything after it.
        fragmentComponent().videoCallComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its call state outlive a configuration
        // change or view recreation while the fragment lives.
        videoCallViewModel = ViewModelProviders.of(this, viewModelFactory).get(VideoCallViewModel::class.java)

        // The host is started with the remote user and, for an incoming call, the call's channel.
        val intent = requireActivity().intent
        videoCallViewModel.setRemoteUser(intent.getStringExtra(EXTRA_USERID))
        // Set only when the extra is present; an outgoing call has no channel extra and leaves the
        // view model's channel untouched.
        intent.getStringExtra(EXTRA_CHANNEL_NAME)?.let { videoCallViewModel.setChannelName(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_video_call, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.sns_video_call_end).setOnClickListener { quitCall("end_button") }

        videoCallViewModel.remoteUser.observe(viewLifecycleOwner, FunctionObserver {
            // Reads remoteUser's current value; a missing user or missing data sets a null text,
            // which shows as empty.
            view.findViewById<TextView>(R.id.sns_video_call_remote_name).text = videoCallViewModel.remoteUser.value?.data?.firstName
        })

        @Suppress("UNCHECKED_CAST")
        val faceUnityConfig = videoCallViewModel.faceUnityConfig as LiveData<Any?>
        faceUnityConfig.observe(viewLifecycleOwner, FaceUnityObserver(faceUnityConfig, this))

        // Stores the call, then tries to join; if the service has not started yet,
        // onServiceStarted tries again with the stored call.
        videoCallViewModel.callAccepted.observe(viewLifecycleOwner, FunctionObserver { call ->
            acceptedCall = call as VideoCallResponse?
            joinCallChannel()
        })

        // Every way the call ends closes the screen.
        listOf(
            videoCallViewModel.callError, videoCallViewModel.callNotFoundError, videoCallViewModel.userBannedError,
            videoCallViewModel.userBusyError, videoCallViewModel.userNotReceivingCallsError, videoCallViewModel.callLeft,
            videoCallViewModel.callTimeout, videoCallViewModel.callRejected, videoCallViewModel.connectError,
            videoCallViewModel.callDisconnected, videoCallViewModel.callDisconnectedError, videoCallViewModel.callCancel,
            videoCallViewModel.maintenance
        ).forEach { it.observe(viewLifecycleOwner, FunctionObserver { activity?.finish() }) }

        // Bound once the views are there, so the service's start can show the local video.
        serviceProvider.bind(serviceReceiver)
    }

    override fun onDestroyView() {
        // Unbound with the view, matching the bind in onViewCreated, so each view has exactly one
        // binding.
        serviceProvider.unbind()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Leaves the channel if one is joined as the fragment goes away for good. The chain is
        // subscribed directly rather than through addDisposable, and onErrorComplete drops any
        // error from checking or leaving. Nothing happens if the service has already stopped.
        streamingViewModel?.let { svm ->
            svm.hasChannel()
                .flatMapCompletable(MaybeLeaveFunction(svm))
                .onErrorComplete()
                .subscribe()
        }
        super.onDestroy()
    }

    /**
     * Ends the call: leaves the channel when one is joined, or cancels a call not yet connected.
     */
    private fun quitCall(leaveReason: String) {
        val svm = streamingViewModel
        // No service means no channel to leave, so the pending call is cancelled through the view
        // model instead.
        if (svm == null) {
            videoCallViewModel.cancelCall()
            return
        }
        // QuitCallConsumer gets the service's view model, this fragment and the reason, and is
        // called on the main thread.
        addDisposable(
            svm.hasChannel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QuitCallConsumer(svm, this, leaveReason))
        )
    }

    /**
     * Tells the server this side left the call, for the given reason.
     */
    fun endCall(reason: String) {
        // The same reason goes to analytics under video_call_end and to the server through
        // disconnect.
        snsLogger.track("video_call_end", Bundles.singleton("reason", reason))
        videoCallViewModel.disconnect(reason)
    }

    /**
     * FaceUnity runs only when the config enables it, this device is not blacklisted and the
     * library starts with the app's key.
     */
    fun maybeInitializeFaceUnity(config: FaceUnityConfig): Boolean {
        // Build.MODEL is compared by equality with the blacklist entries.
        if (!config.enabled || config.blacklistedDevices.contains(Build.MODEL)) {
            return false
        }
        // The result tells the caller whether FaceUnity is ready; false also covers a library
        // start that failed.
        return FaceUnityLoader.initialize(requireContext(), appSpecifics.faceUnityAuthKey)
    }

    private fun joinCallChannel() {
        // Whichever arrives second, the accepted call or the service's view model, triggers the
        // join; until then this returns early.
        val call = acceptedCall ?: return
        val svm = streamingViewModel ?: return
        // Cleared before joining, so a later onServiceStarted does not join the same call again.
        acceptedCall = null
        // Joins with the channel and local user id from the call response, then waits for the
        // first remote video frame; that frame's uid picks the remote stream to draw.
        addDisposable(
            svm.joinChannelAs(call.channelName, call.localUserId)
                .flatMap(WaitForFirstVideoFrameFunction(svm, this, call))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ frame ->
                    serviceReceiver.streamer?.createRemoteSurfaceView(frame.uid)?.let { surface ->
                        view?.findViewById<ViewGroup>(R.id.sns_video_call_remote_video)?.apply {
                            // Cleared first so a repeated frame event or a second join never
                            // stacks two remote surfaces.
                            removeAllViews()
                            addView(surface)
                        }
                    }
                }, {
                    // A failure either to join or to get the first frame ends the call with
                    // join_failed.
                    if (isDebugging) Log.e(TAG, "Unable to join the call", it)
                    endCall("join_failed")
                })
        )
    }

    fun onJoinChannel(event: JoinChannelEvent) {
        if (isDebugging) Log.i(TAG, "Joined channel ${event.channel} as ${event.uid}")
        // Events for any channel other than the call's own are ignored, so only joining the call's
        // channel marks it connected.
        if (videoCallViewModel.isActiveChannel(event.channel)) {
            videoCallViewModel.connect()
        }
    }

    fun onLeaveChannel(event: LeaveChannelEvent) {
        if (isDebugging) Log.i(TAG, "Left channel")
        // Only the remote surface is dropped when the channel is left; the local preview stays.
        view?.findViewById<ViewGroup>(R.id.sns_video_call_remote_video)?.removeAllViews()
    }

    /**
     * Receives the service's start and stop; as an inner class it reads and writes the fragment's
     * fields directly.
     */
    inner class ServiceReceiver : StreamingServiceLifecycleReceiver() {

        /**
         * Lets the consumers that receive this receiver reach the fragment.
         */
        val fragment: VideoCallFragment
            get() = this@VideoCallFragment

        var streamer: VideoStreamer? = null
            private set

        override fun onServiceStarted(service: BroadcastService) {
            // Both are stored first, because joinCallChannel at the end of this method needs
            // streamingViewModel and the remote frame handler needs streamer.
            streamer = service.streamer
            streamingViewModel = service.viewModel
            val svm = service.viewModel

            // The encoder settings come from the profile string in the video config.
            service.streamer.setBroadcastParams(
                true,
                VideoStreamer.getVideoEnconderConfigFromString(videoConfig.videoCallingVideoProfile),
                false
            )
            // The media-overlay Z order keeps this preview surface drawn above the remote video
            // surface.
            service.streamer.createLocalSurfaceView(0)?.let { surface ->
                surface.setZOrderMediaOverlay(true)
                // view is null if the service starts after the view is gone; the preview is then
                // not shown.
                view?.findViewById<ViewGroup>(R.id.sns_video_call_local_video)?.apply {
                    removeAllViews()
                    addView(surface)
                }
            }

            // The consumers get this receiver, and through it the fragment; observeOn keeps their
            // work on the main thread.
            addDisposable(
                svm.onJoinChannel().observeOn(AndroidSchedulers.mainThread()).subscribe(ServiceStartedJoinChannelConsumer(this)),
                svm.onLeaveChannel().observeOn(AndroidSchedulers.mainThread()).subscribe(ServiceStartedLeaveChannelConsumer(this))
            )
            // Added only while appSpecifics reports debugging; these subscriptions run on whatever
            // thread emits.
            if (isDebugging) {
                // Feeds the debug stats view.
                addDisposable(
                    svm.onJoinChannel().subscribe(JoinParametersConsumer),
                    svm.onLeaveChannel().subscribe(CleanUpConsumer),
                    service.eventsStream.ofType(LocalStatsEvent::class.java).subscribe(LocalStatsConsumer),
                    service.eventsStream.ofType(RtcStatsEvent::class.java).subscribe(RtcStatsConsumer),
                    service.eventsStream.ofType(StreamerStatsEvent::class.java).subscribe(StreamerStatsConsumer)
                )
            }

            if (!callStarted) {
                callStarted = true
                // Runs once per fragment, after the first service start, so the call is placed or
                // answered only once video can be shown.
                videoCallViewModel.onReady()
            }
            // Covers a call accepted before the service started.
            joinCallChannel()
        }

        override fun onServiceStopped() {
            // Cleared so joinCallChannel and quitCall see no service until the next start.
            streamer = null
            streamingViewModel = null
            InternalAgoraView.cleanUp()
        }
    }

    companion object {
        private const val TAG = "VideoCallFragment"

        /** The extras the video call screen is started with. */
        private const val EXTRA_USERID = "EXTRA_USERID"
        private const val EXTRA_CHANNEL_NAME = "EXTRA_CHANNEL_NAME"
    }
}
