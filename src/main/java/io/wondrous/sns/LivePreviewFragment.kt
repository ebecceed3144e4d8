/*
 * Shows a small live video preview of one channel out of a list, and lets the user skip to the
 * next channel, open the full broadcast, or close the preview. newInstance packs the lists into
 * pipe-joined argument strings, and onCreate splits them back into fields. onViewCreated sets up
 * LivePreview for the given source and leaves it hidden in LOADING. onResume binds the streaming
 * service; ServiceReceiver then stores the view model and streamer and joins the current channel
 * through loadBroadcastView. Once broadcaster video arrives, addBroadcastView attaches the surface
 * and makes the preview visible, and onPause leaves the channel and unbinds.
 */
package io.wondrous.sns

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.meetme.broadcast.BroadcastService
import com.meetme.broadcast.VideoStreamer
import com.meetme.broadcast.service.StreamingViewModel
import com.meetme.util.android.Bundles
import com.meetme.util.android.Fragments
import com.meetme.util.android.PreferenceHelper
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.Threads
import com.meetme.utils.rxjava.CompletableSubscriber
import io.agora.rtc.video.VideoEncoderConfiguration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder
import io.wondrous.sns.broadcast.service.StreamingServiceLifecycleReceiver
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory
import io.wondrous.sns.core.R
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.di.Injector
import io.wondrous.sns.feed2.LiveFeedNavigationViewModel
import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.livepreview.LivePreview
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.nextdate.contestant.NextDateContestantView.ContentState
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.util.navigation.NavigationController
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LivePreviewFragment : SnsFragment() {

    companion object {
        private const val TAG = "LivePreviewFragment"
        private const val DIALOG_TAG_ERROR = TAG + ".DIALOG_TAG_ERROR"
        private const val ARG_CHANNEL = "channel"
        private const val ARG_CHANNEL_LIST = "channelList"
        private const val ARG_DISTANCE_IN_KM_LIST = "distanceInKmList"
        private const val ARG_BROADCAST_SOURCE = "broadcastSource"
        private const val ARG_FAVORITES_COUNT = "favoritesCount"
        private const val ARG_STREAMER_DISPLAY_NAME_LIST = "streamerDisplayNameList"

        /**
         * Each list is stored as one string joined with "|", and onCreate splits it again, so
         * ["a","b"] becomes "a|b" and then ["a","b"]. An element that itself contains "|" comes
         * back as extra entries, and a null display name is joined as the text "null".
         */
        @JvmStatic
        fun newInstance(
            channelList: List<String>,
            distanceInKmList: List<String>,
            source: String?,
            favoritesCount: Int,
            streamerDisplayNameList: List<String?>
        ) =
            LivePreviewFragment().apply {
                // Injection has not run yet on a fresh instance, so appSpecifics is uninitialized
                // and isDebugging is false in this block.
                if (isDebugging) {
                    Log.d(TAG, "newInstance...")
                }

                // The first channel in the list becomes the one loaded first; the list must hold
                // at least one element here.
                val channel = channelList[0]
                val channels = channelList.joinToString("|")
                val distances = distanceInKmList.joinToString("|")
                val streamerNames = streamerDisplayNameList.joinToString("|")

                if (isDebugging) {
                    Log.d(TAG, "channels: $channels")
                }

                arguments = Bundles.Builder()
                    .putString(ARG_CHANNEL, channel)
                    .putString(ARG_CHANNEL_LIST, channels)
                    .putString(ARG_DISTANCE_IN_KM_LIST, distances)
                    .putString(ARG_BROADCAST_SOURCE, source)
                    .putInt(ARG_FAVORITES_COUNT, favoritesCount)
                    .putString(ARG_STREAMER_DISPLAY_NAME_LIST, streamerNames).build()
            }
    }

    /**
     * All injected fields are filled by Injector in onCreate and must not be touched before then.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navFactory: NavigationController.Factory

    @Inject
    lateinit var serviceProviderFactory: StreamingServiceProviderFactory

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var tracker: SnsTracker

    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    private var navigator: NavigationController? = null
    private var navViewModel: LiveFeedNavigationViewModel? = null
    private var livePreview: LivePreview? = null
    private var favoritesCount: Int = 0
    private var streamerDisplayNameList: List<String>? = null
    /**
     * The uid of the channel currently shown or joined. onNextClick replaces it, and it becomes
     * null once the list is exhausted.
     */
    private var channel: String? = null

    private var channelList: List<String>? = null
        set(value) {
            field = value
        }

    private var distanceInKmList: List<String>? = null
        set(value) {
            field = value
        }

    private var broadcastSource: String? = null

    /**
     * videoStreamer and streamingViewModel stay null until the bound service reports it has
     * started, so next-clicks before that do nothing.
     */
    private var videoStreamer: VideoStreamer? = null
    private var streamingViewModel: StreamingViewModel? = null

    /**
     * Created on first use in onResume and needs the fragment to be attached to an activity at
     * that point.
     */
    private val serviceProvider by lazy {
        serviceProviderFactory.create(activity!!)
    }

    /**
     * One receiver instance is reused for every bind and unbind pair across resume and pause.
     */
    private val serviceReceiver = ServiceReceiver()

    override fun onCreate(savedInstanceStateCreate: Bundle?) {
        super.onCreate(savedInstanceStateCreate)
        // Must run before navFactory and viewModelFactory are read on the next lines.
        Injector.get(requireContext()).inject(this)
        navigator = navFactory.create(this)
        // The nav view model is scoped to the activity, so tab switches requested here reach the
        // feed hosted by the same activity.
        navViewModel =
            ViewModelProviders.of(requireActivity(), viewModelFactory).get(LiveFeedNavigationViewModel::class.java)

        channel = arguments?.getString(ARG_CHANNEL)
        // Splitting always yields at least one element when the string exists, so the first()
        // calls on these lists have a value.
        channelList = arguments?.getString(ARG_CHANNEL_LIST)?.split("|")
        distanceInKmList = arguments?.getString(ARG_DISTANCE_IN_KM_LIST)?.split("|")
        broadcastSource = arguments?.getString(ARG_BROADCAST_SOURCE)
        favoritesCount = arguments?.getInt(ARG_FAVORITES_COUNT) as Int
        streamerDisplayNameList = arguments?.getString(ARG_STREAMER_DISPLAY_NAME_LIST)?.split("|")


        if (isDebugging) {
            Log.i(TAG, "Loading Channel: $channel")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (isDebugging) Log.i(TAG, "onCreateView")
        return inflater.inflate(R.layout.sns_live_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isDebugging) Log.i(TAG, "onViewCreated")

        // OPEN is tracked only when a channel argument was supplied.
        channel?.let {
            tracker.track(Events.OPEN, Bundles.singleton("channel", channel))
        }

        livePreview = view.findViewById<View>(R.id.sns_live_preview) as LivePreview

        livePreview?.let {
            // Always GONE until the stream is loaded.
            it.visibility = View.GONE

            // The shared setup runs before the source-specific initView call below.
            it.initView(this.configRepository, this.imageLoader, broadcastSource)

            if (isDebugging) {
                Log.i(TAG, "broadcastSource: $broadcastSource")
            }

            // The source picks the preview variant; null or unknown sources fall back to the hot
            // dates layout.
            when (broadcastSource) {
                "livePreviewNearbyDates" -> {
                    // The first distance is parsed as a float, e.g. "3.5" gives 3.5f; a missing or
                    // non-numeric value passes null.
                    val distance = distanceInKmList?.firstOrNull()?.toFloatOrNull()
                    it.initViewNearbyDates(distance)
                }
                "livePreviewFavorites" -> {
                    it.initViewFavorites(favoritesCount, streamerDisplayNameList?.first() ?: "")
                }
                "livePreviewHotDates" -> {
                    it.initViewHotDates()
                }
                else -> {
                    it.initViewHotDates()
                }
            }

            // Stays LOADING until addBroadcastView switches to CONTENT_SHOWN once video arrives.
            it.setContentState(ContentState.LOADING)

            // Routes the preview's user actions back to the click handlers of this fragment.
            it.livePreviewListener = NextDateLivePreviewListener()

            // Give Preview a Reference to the Channel List.
            it.channelList = channelList
            it.streamerDisplayNameList
        }
    }

    override fun onResume() {
        super.onResume()

        if (isDebugging) Log.i(TAG, "onResume")

        // Remember when the live preview was last seen.
        PreferenceHelper.savePreference(activity, "live_preview_last_seen", System.currentTimeMillis())

        // Binding leads to ServiceReceiver.onServiceStarted, which loads the current channel again
        // after every resume.
        serviceProvider.bind(serviceReceiver)
    }

    /**
     * Leaves the joined channel before unbinding, so the viewer does not stay in the channel while
     * the fragment is paused.
     */
    override fun onPause() {
        super.onPause()

        if (isDebugging) Log.i(TAG, "onPause")

        // Leave the current channel
        streamingViewModel?.let {
            leaveBroadcastView(it)
        }

        serviceProvider.unbind()
    }

    /**
     * Reports false until appSpecifics has been injected, so it can be read from any lifecycle
     * point.
     */
    val isDebugging: Boolean
        get() = if (this::appSpecifics.isInitialized) appSpecifics.isDebugging() else false

    /**
     * Leaves the current channel, then removes this fragment from its manager.
     */
    private fun endBroadcast() {
        if (isDebugging) Log.i(TAG, "endBroadcast")
        // Leave the current channel
        streamingViewModel?.let {
            leaveBroadcastView(it)
        }

        Fragments.remove(this@LivePreviewFragment)
    }

    /**
     * Audio was disabled when the service started; it is switched back on before handing over to
     * the full broadcast screen.
     */
    private fun onPreviewClick() {
        if (isDebugging) Log.v(TAG, "onPreviewClick...")

        channel?.let {
            tracker.track(Events.CLICK, Bundles.singleton("channel", it))
        }

        activity?.let {
            // Enable Audio...
            videoStreamer?.enableAudio()

            val intent = appSpecifics.getLiveBroadcastActivityIntent(it.applicationContext)
            openBroadcast(intent)
        }
    }

    /**
     * Same hand-off as a preview click, but tracked as DATE and without enabling audio.
     */
    private fun onDateClick() {
        if (isDebugging) Log.v(TAG, "onDateClick...")

        channel?.let {
            tracker.track(Events.DATE, Bundles.singleton("channel", it))
        }

        activity?.let {
            val intent = appSpecifics.getLiveBroadcastActivityIntent(it.applicationContext)
            openBroadcast(intent)
        }
    }

    /**
     * Does nothing without a current channel. It shows LOADING, detaches the video surface, maps
     * the source to a tracking value, switches the feed tab, launches the broadcast activity and
     * then ends this preview.
     */
    private fun openBroadcast(broadcastIntent: Intent) {
        if (isDebugging) Log.v(TAG, "openBroadcast...")

        channel?.let { uid ->
            // Set Content State to LOADING...
            livePreview?.let {
                it.setContentState(ContentState.LOADING)
                it.detachSurfaceView()
            }

            if (isDebugging) Log.v(TAG, "startActivity...")

            var openBroadcastSource = "live_preview"

            // Known sources map to their own value, e.g. "livePreviewFavorites" gives
            // "live_preview_favorites"; others keep "live_preview".
            broadcastSource?.let { source ->
                when (source) {
                    "livePreviewNearbyDates" -> {
                        openBroadcastSource = "live_preview_nearbyDates"
                    }
                    "livePreviewFavorites" -> {
                        openBroadcastSource = "live_preview_favorites"
                    }
                    "livePreviewHotDates" -> {
                        openBroadcastSource = "live_preview_hotDates"
                    }
                }
            }

            if (isDebugging) {
                val construct = StringBuilder()
                Log.v(
                    TAG, construct.apply {
                        append("startActivity...")
                        append("openBroadcastSource...")
                        append(openBroadcastSource)
                        append(' ')
                        append("| channel list: ")
                        append(channelList)
                        append("| channel index: ")
                        append(channelList?.indexOf(uid) ?: 0)
                    }.toString()
                )
            }

            // The feed tab is switched before the activity starts, so the feed shows the matching
            // tab when the user returns.
            openTab(broadcastSource)
            // The full channel list is passed with the position of the current uid, e.g. list [a,
            // b, c] with current b gives index 1, so the broadcast screen can page through the
            // same channels.
            startActivity(
                LiveBroadcastIntentBuilder(broadcastIntent)
                    .broadcasts(ArrayList(channelList!!), channelList?.indexOf(uid) ?: 0)
                    .source(openBroadcastSource)
                    .create()
            )

            // MUST end broadcast after sending user to Live Broadcast
            endBroadcast()
        }
    }

    /**
     * Tracks CLOSE for the current channel, then leaves it and removes the preview.
     */
    private fun onCloseClick() {
        channel?.let {
            tracker.track(Events.CLOSE, Bundles.singleton("channel", it))
        }

        endBroadcast()
    }

    /**
     * Acts only once the service has supplied both view model and streamer. The old channel is
     * left before the field is reassigned, because leaveBroadcastView reads the channel field. A
     * null next channel means the list is exhausted and shows the end-of-line state instead of
     * loading.
     */
    private fun onNextClick(nextChannel: String?) {
        streamingViewModel?.let { viewModel ->
            videoStreamer?.let { streamer ->
                // Leave current view.
                if (nextChannel != null) leaveBroadcastView(viewModel)

                channel = nextChannel

                channel?.let {
                    tracker.track(Events.NEXT, Bundles.singleton("channel", it))
                }

                if (nextChannel == null) {
                    livePreview?.let {
                        if (isDebugging) Log.i(TAG, "Load LIVE_PREVIEW_END_OF_LINE ...")
                        livePreview?.setContentState(ContentState.LIVE_PREVIEW_END_OF_LINE)
                    }
                } else {
                    // Set Content State to LOADING...
                    livePreview?.setContentState(ContentState.LOADING)

                    loadBroadcastView(viewModel, streamer, nextChannel)
                }
            }
        }
    }

    /**
     * Closes the preview, then sends the user to the feed tab that matches the source.
     */
    private fun onEndOfLineClick() {
        if (isDebugging) Log.v(TAG, "onEndOfLineClick...")

        endBroadcast()
        openTab(broadcastSource)
    }

    /**
     * Favorites previews return to FOLLOWING and every other source to NEXT_DATE. Inside an
     * SnsActivity the switch goes through the shared nav view model; otherwise the navigator opens
     * the tab.
     */
    private fun openTab(broadcastSource: String?) {
        val destination: LiveFeedTab

        when (broadcastSource) {
            "livePreviewFavorites" -> {
                destination = LiveFeedTab.FOLLOWING
            }
            else -> {
                destination = LiveFeedTab.NEXT_DATE
            }
        }

        val hostActivity = activity
        if (hostActivity is SnsActivity) {
            navViewModel?.triggerSwitchTab(destination)
        } else {
            navigator?.navigateToBrowseBroadcastsTab(destination)
        }
    }

    /**
     * The preview always asks for the fixed "120P" encoder configuration.
     */
    private fun getStreamQuality(): VideoEncoderConfiguration {
        val streamSize = VideoStreamer.getVideoEnconderConfigFromString("120P")
        return streamSize
    }

    /**
     * Each preview callback forwards directly to the matching handler in the fragment.
     */
    private inner class NextDateLivePreviewListener : LivePreview.LivePreviewListener {
        override fun onBroadcastLivePreviewUserNextClick(nextChannel: String?) {
            onNextClick(nextChannel)
        }

        override fun onBroadcastLivePreviewUserDateClick() {
            onDateClick()
        }

        override fun onBroadcastLivePreviewUserClick() {
            onPreviewClick()
        }

        override fun onBroadcastLivePreviewUserClose() {
            onCloseClick()
        }

        override fun onBroadcastLivePreviewUserEndOfLineClick() {
            onEndOfLineClick()
        }
    }

    /**
     * Joins the channel if needed, then waits up to 10 seconds for the broadcaster's video. On
     * success it adds the view on the main thread, using the uid from the wait result. A timeout
     * or any other error only logs in debug, which leaves the preview hidden in LOADING. The
     * subscription is registered through addDisposable.
     */
    private fun loadBroadcastView(
        viewModel: StreamingViewModel,
        streamer: VideoStreamer,
        channel: String
    ) {
        if (isDebugging) Log.v(TAG, "Calling joinAsViewer for broadcastId $channel ....")

        addDisposable(
            viewModel.joinIfNeeded(channel, false)
                .flatMap {
                    viewModel.waitForBroadcasterVideo().timeout(
                        10L,
                        TimeUnit.SECONDS).toMaybe()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { jr -> doOnBroadcastReady(streamer, jr.uid) }
                .subscribe({ }, { e -> if (isDebugging) Log.e(TAG, "Unable to load broadcast $channel", e) })
        )
    }

    /**
     * Leaves the channel held in the field, not a parameter, so callers must call it before
     * changing channel. Errors are dropped and the result is not awaited.
     */
    private fun leaveBroadcastView(
        viewModel: StreamingViewModel
    ) {
        channel?.let { channel ->
            viewModel.leaveChannel(channel)
                .ignoreElement()
                .onErrorComplete()
                .subscribe(CompletableSubscriber.create())
        }
    }

    /**
     * Checks the thread before touching views; loadBroadcastView delivers here after observeOn the
     * main thread.
     */
    private fun doOnBroadcastReady(streamer: VideoStreamer, uid: Int) {
        if (isDebugging) Log.i(TAG, "doOnBroadcastReady for $uid ...")

        requireMainThread()
        addBroadcastView(streamer, uid)
    }

    /**
     * Creates the remote surface for the broadcaster uid. A null surface leaves the preview hidden
     * in LOADING. Tapping the video acts like tapping the preview, and setZOrderMediaOverlay
     * layers this surface above other media surfaces in the window.
     */
    private fun addBroadcastView(streamer: VideoStreamer, uid: Int) {
        activity?.let {
            val surfaceView = streamer.createRemoteSurfaceView(uid)
            surfaceView?.let { surfaceView ->
                if (isDebugging) Log.i(TAG, "Add surfaceView ...")

                surfaceView?.setOnClickListener {
                    onPreviewClick()
                }

                surfaceView?.setZOrderMediaOverlay(true)
                livePreview?.let { livePreview ->
                    surfaceView?.let { surfaceView ->
                        // Set Content State to CONTENT_SHOWN...
                        livePreview.setContentState(ContentState.CONTENT_SHOWN)
                        livePreview.addVideoSurfaceView(surfaceView)
                        livePreview.visibility = View.VISIBLE
                    }
                    livePreview.showTooltipNueIfNeeded(livePreview.context)
                }
            }
        }
    }

    /**
     * In debug builds a wrong thread throws at once; otherwise the exception is only reported to
     * the tracker and execution continues.
     */
    private fun requireMainThread() {
        if (!Threads.isOnMainThread()) {
            val e =
                IllegalThreadStateException("Expecting to be on the main thread. Current thread: ${Thread.currentThread()}")
            if (appSpecifics.isDebugging()) {
                throw e
            } else {
                tracker.trackException(e)
            }
        }
    }

    /**
     * Shows the error dialog without a title.
     */
    private fun showErrorDialog(message: String) {
        showErrorDialog(message, null /*title*/)
    }

    /**
     * The dialog is shown on the child fragment manager under a fixed tag.
     */
    private fun showErrorDialog(message: String, title: String?) {
        SimpleDialogFragment.Builder()
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.btn_ok)
            .setThemeResId(R.style.SnsSimpleFragmentDialogStyle)
            .show(childFragmentManager, DIALOG_TAG_ERROR, R.id.sns_request_error_dialog)
    }

    /**
     * Receives the bound service's lifecycle and starts loading once the service's view model and
     * streamer are available.
     */
    inner class ServiceReceiver : StreamingServiceLifecycleReceiver() {

        override fun onServiceStarted(service: BroadcastService) {
            if (isDebugging) Log.v(TAG, "ServiceReceiver::onServiceConnected: " + channel)

            streamingViewModel = service.viewModel
            videoStreamer = service.streamer

            // Without a streamer nothing is loaded and the preview stays hidden.
            val streamer = videoStreamer ?: return

            // An uninitialized streamer stops the load; the error dialog is shown only when
            // debugging, otherwise nothing visible happens.
            if (!streamer.isInitialized) {
                if (isDebugging) {
                    Log.w(TAG, "Service not initialized, ending live preview load...")
                    showErrorDialog(getString(R.string.sns_generic_error))
                    return
                }

            } else {
                // The preview starts muted; audio is turned on again only by onPreviewClick.
                streamer.setBroadcastParams(false, getStreamQuality(), true)
                streamer.disableAudio()

                // Both subscriptions only log join and leave events and are registered through
                // addDisposable.
                addDisposable(service.viewModel.onJoinChannel()
                    .subscribe { join ->
                        if (isDebugging) Log.i(TAG, "Join Channel: ${join.channel} - ${join.uid}")
                    },

                    service.viewModel.onLeaveChannel().subscribe { left ->
                        if (isDebugging) Log.i(TAG, "Leave Channel")
                    }
                )

                // Loads whichever channel is current, so after next-clicks a resume reloads the
                // latest channel, not the first one.
                channel?.let { channel ->
                    loadBroadcastView(service.viewModel, streamer, channel)
                }
            }
        }

        /**
         * Nothing is cleared here; the stored view model and streamer keep their last values.
         */
        override fun onServiceStopped() {
            if (isDebugging) Log.v(TAG, "onServiceDisconnected")
        }
    }

    /**
     * Each event reports its readable text as the event name and the constant name as the symbol,
     * e.g. NEXT gives "Next Live Preview" and "NEXT".
     */
    enum class Events(private val event: String) : SnsLoggedEvent {
        OPEN("View Live Preview"),
        CLOSE("Close Live Preview"),
        CLICK("Click Live Preview"),
        NEXT("Next Live Preview"),
        DATE("Date Live Preview");

        override fun getEventName(): String {
            return event
        }

        override fun getSymbol(): String {
            return name
        }
    }
}
