/*
 * A live video preview view, built on NextDateContestantView, that lays out its widgets for one of
 * three sources: favorites, nearby dates, or hot dates when the source matches neither. A caller
 * stores the source through the three-argument initView, inflates the matching layout with one of
 * the initView* methods, and only then pushes states through setContentState, because every state
 * method looks its widgets up by id in the inflated layout. setViewerContentState picks the
 * per-source method from broadcastSource, and that method toggles visibility for LOADING,
 * CONTENT_SHOWN or LIVE_PREVIEW_END_OF_LINE and rebinds the click on the video surface. User
 * actions leave through LivePreviewListener, and a one-time tooltip is gated by a stored boolean
 * preference.
 */
package io.wondrous.sns.livepreview

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.meetme.broadcast.BroadcastUtils
import com.meetme.util.android.Locales
import com.meetme.util.android.PreferenceHelper
import com.meetme.util.android.Views

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.nextdate.contestant.NextDateContestantView
import io.wondrous.sns.preference.BooleanPreference
import io.wondrous.sns.ui.views.SnsLivePreviewDistanceLabelView
import io.wondrous.sns.util.TooltipHelper
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.orFalse

import it.sephiroth.android.library.tooltip.Tooltip

class LivePreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : NextDateContestantView(context, attrs, defStyleAttr) {

    /**
     * Callbacks to the host for every user action in the preview; the host decides what each
     * action opens.
     */
    interface LivePreviewListener {
        /**
         * nextChannel is null once viewNextStream has moved past the last entry of channelList.
         */
        fun onBroadcastLivePreviewUserNextClick(nextChannel: String?)
        fun onBroadcastLivePreviewUserDateClick()
        fun onBroadcastLivePreviewUserEndOfLineClick()
        fun onBroadcastLivePreviewUserClick()
        fun onBroadcastLivePreviewUserClose()
    }

    /**
     * Channels that the next button steps through, used together with channelListIndex, which
     * holds the position of the channel currently shown.
     */
    var channelList: List<String>? = null
    var channelListIndex = 0

    var streamerDisplayNameList: List<String>? = null
    var streamerDisplayName: String? = null

    var livePreviewListener: LivePreviewListener? = null
    /**
     * Passed to getQuantityString both as the plural quantity and as the format argument of the
     * favorites title.
     */
    var favoritesCount: Int = -1
    /**
     * Compared against the companion constants in setViewerContentState; null or any value other
     * than FAVORITES or NEARBY_DATES selects the hot dates branch.
     */
    var broadcastSource: String? = null

    /**
     * Read only by the nearby dates CONTENT_SHOWN branch, and only bound when it is non-null.
     */
    var distanceInKm: Float? = 0F

    /**
     * Records the state and redraws the widgets for the current broadcastSource, so the matching
     * layout must already be inflated.
     */
    override fun setContentState(contentState: ContentState) {
        currentContentState = contentState
        setViewerContentState(contentState)
    }

    /**
     * Keeps only the image loader; the config repository is not stored by this view.
     */
    override fun initView(configRepository: ConfigRepository, imageLoader: SnsImageLoader) {
        this.imageLoader = imageLoader
    }

    /**
     * The source stored here decides which setViewerContentState branch runs, so it should name
     * the same layout that the later initView* call inflates.
     */
    fun initView(configRepository: ConfigRepository, imageLoader: SnsImageLoader, broadcastSource: String?) {
        initView(configRepository, imageLoader)
        this.broadcastSource = broadcastSource
    }

    /**
     * Inflates the hot dates layout and wires its buttons; the next and date buttons show their
     * own spinner as soon as they are tapped, and the next state change hides it again through the
     * reset at the top of setViewerContentStateHotDates.
     */
    fun initViewHotDates() {
        inflate(R.layout.sns_live_preview_hot_dates_view)

        findViewById<View>(R.id.sns_next_date_contestant_next_btn).setOnClickListener {
            findViewById<ProgressBar>(R.id.sns_next_date_contestant_next_btn_loading).show(show = true)
            viewNextStream()
        }

        findViewById<View>(R.id.sns_next_date_contestant_date_btn).setOnClickListener {
            findViewById<ProgressBar>(R.id.sns_next_date_contestant_date_btn_loading).show(show = true)
            livePreviewListener?.onBroadcastLivePreviewUserDateClick()
        }

        findViewById<ImageView>(R.id.sns_live_preview_video_exit).setOnClickListener {
            livePreviewListener?.onBroadcastLivePreviewUserClose()
        }
    }

    /**
     * The distance is stored before inflating so that a later CONTENT_SHOWN can bind it; this
     * layout wires only the exit button.
     */
    fun initViewNearbyDates(distanceInKm: Float?) {
        this.distanceInKm = distanceInKm
        inflate(R.layout.sns_live_preview_nearby_dates_view)
        findViewById<ImageView>(R.id.sns_live_preview_video_exit).setOnClickListener {
            livePreviewListener?.onBroadcastLivePreviewUserClose()
        }
    }

    /**
     * The name and count are stored for setViewerContentStateFavorites; tapping the favorites
     * title reports an end-of-line click rather than opening a broadcast.
     */
    fun initViewFavorites(favoritesCount: Int, streamerDisplayName: String) {
        this.favoritesCount = favoritesCount
        this.streamerDisplayName = streamerDisplayName
        inflate(R.layout.sns_live_preview_favorites_view)

        findViewById<TextView>(R.id.sns_live_preview_favorites_title).setOnClickListener {
            livePreviewListener?.onBroadcastLivePreviewUserEndOfLineClick()
        }

        findViewById<ImageView>(R.id.sns_live_preview_video_exit).setOnClickListener {
            livePreviewListener?.onBroadcastLivePreviewUserClose()
        }
    }

    /**
     * The index is advanced before it is read. For a list of three with the index at 0, a click
     * moves it to 1 and passes the second entry. With the index at 2, it becomes 3, which is
     * beyond size - 1 = 2, so null is passed. When channelList is null, no callback is made and
     * the spinner that was shown on tap stays visible.
     */
    private fun viewNextStream() {
        channelList?.let {
            channelListIndex++
            var nextChannel: String? = null
            if (channelListIndex <= it.size - 1) {
                nextChannel = it[channelListIndex]
            }
            livePreviewListener?.onBroadcastLivePreviewUserNextClick(nextChannel)
        }
    }

    /**
     * Stores the state a second time and dispatches on the source; anything that is not FAVORITES
     * or NEARBY_DATES is drawn as hot dates.
     */
    private fun setViewerContentState(status: ContentState) {
        currentContentState = status
        when (broadcastSource) {
            FAVORITES -> setViewerContentStateFavorites(status)
            NEARBY_DATES -> setViewerContentStateNearbyDates(status)
            else -> {  // default HotDates
                setViewerContentStateHotDates(status)
            }
        }
    }

    /**
     * Restores both action buttons, hides their spinners and hides the dim and end-of-line views
     * first, so each state below starts from the same baseline.
     */
    private fun setViewerContentStateHotDates(status: ContentState) {

        findViewById<View>(R.id.sns_next_date_contestant_date_btn).show(true)
        findViewById<ProgressBar>(R.id.sns_next_date_contestant_date_btn_loading).show(false)
        findViewById<View>(R.id.sns_next_date_contestant_next_btn).show(true)
        findViewById<ProgressBar>(R.id.sns_next_date_contestant_next_btn_loading).show(false)
        findViewById<View>(R.id.sns_live_preview_dimmed_bg).show(false)
        findViewById<TextView>(R.id.sns_next_date_end_of_line_text).show(false)

        when (status) {
            ContentState.CONTENT_SHOWN -> {
                findViewById<ProgressBar>(R.id.sns_next_date_contestant_next_btn_loading).show(false)
                findViewById<ProgressBar>(R.id.sns_next_date_contestant_date_btn_loading).show(false)
                findViewById<ImageView>(R.id.sns_live_preview_waiting_loading_bg).show(false)
                findViewById<TextView>(R.id.sns_live_preview_name).show(false)
                findViewById<FrameLayout>(R.id.sns_live_preview_loading).show(false)

                //If viewer is not in box, allow click live preview to open broadcast
                if (isCurrentUserInBox.orFalse().not()) {
                    initListenerToOpenBroadcast()
                }
            }
            // While loading, both action buttons and their spinners are hidden and the placeholder
            // background, name and loading frame are shown.
            ContentState.LOADING -> {
                findViewById<ImageView>(R.id.sns_live_preview_waiting_loading_bg).setBackgroundResource(R.drawable.sns_next_date_loading_bg)
                findViewById<View>(R.id.sns_next_date_contestant_date_btn).show(false)
                findViewById<ProgressBar>(R.id.sns_next_date_contestant_date_btn_loading).show(false)
                findViewById<View>(R.id.sns_next_date_contestant_next_btn).show(false)
                findViewById<ProgressBar>(R.id.sns_next_date_contestant_next_btn_loading).show(false)
                findViewById<ImageView>(R.id.sns_live_preview_waiting_loading_bg).show(true)
                findViewById<TextView>(R.id.sns_live_preview_name).show(true)
                findViewById<FrameLayout>(R.id.sns_live_preview_loading).show(true)
            }
            ContentState.LIVE_PREVIEW_END_OF_LINE -> {
                // Disable the date and next buttons
                findViewById<ImageView>(R.id.sns_live_preview_waiting_loading_bg).setBackgroundResource(R.drawable.sns_next_date_loading_bg)
                findViewById<ImageView>(R.id.sns_live_preview_video_exit).show(true)

                findViewById<FrameLayout>(R.id.sns_live_preview_loading).show(false)
                findViewById<TextView>(R.id.sns_next_date_end_of_line_text).show(true)
                findViewById<ImageView>(R.id.sns_live_preview_waiting_loading_bg).show(true)
                findViewById<ImageView>(R.id.sns_live_preview_video_audio).show(false)
                // Half alpha together with isEnabled set to false greys out each button and stops
                // taps on it from reaching its click listener.
                findViewById<View>(R.id.sns_next_date_contestant_date_btn).alpha = 0.5f
                findViewById<View>(R.id.sns_next_date_contestant_date_btn).isEnabled = false
                findViewById<ProgressBar>(R.id.sns_next_date_contestant_date_btn_loading).show(false)
                findViewById<View>(R.id.sns_next_date_contestant_next_btn).alpha = 0.5f
                findViewById<View>(R.id.sns_next_date_contestant_next_btn).isEnabled = false
                findViewById<ProgressBar>(R.id.sns_next_date_contestant_next_btn_loading).show(false)
                findViewById<TextView>(R.id.sns_live_preview_name).show(false)
                findViewById<ImageView>(R.id.sns_next_date_hearts_left).show(false)
                findViewById<ImageView>(R.id.sns_next_date_hearts_right).show(false)
                findViewById<FrameLayout>(R.id.sns_live_preview_loading).show(false)
                // From here on, a tap on the video surface reports end of line instead of opening
                // a broadcast.
                initListenerToOpenEndOfLine()
            }
            else -> {
            }
        }
    }

    /**
     * Unlike the hot dates method, this one always shows the nearby title and never touches the
     * action buttons.
     */
    private fun setViewerContentStateNearbyDates(status: ContentState) {

        findViewById<View>(R.id.sns_live_preview_dimmed_bg).show(false)
        findViewById<TextView>(R.id.sns_next_date_end_of_line_text).show(false)

        findViewById<TextView>(R.id.sns_live_preview_nearby_dates_title).show(true)

        when (status) {
            ContentState.CONTENT_SHOWN -> {
                findViewById<FrameLayout>(R.id.sns_live_preview_loading).show(false)
                findViewById<ImageView>(R.id.sns_live_preview_waiting_loading_bg).show(false)
                findViewById<TextView>(R.id.sns_live_preview_name).show(false)
                // The stored distance is bound only when it is non-null; bindDistance then hides
                // the label for zero or negative values.
                distanceInKm?.let {
                    bindDistance(distanceInKm = it)
                }

                if (isCurrentUserInBox.orFalse().not()) {
                    initListenerToOpenBroadcast()
                }
            }
            ContentState.LOADING -> {
                findViewById<ImageView>(R.id.sns_live_preview_waiting_loading_bg).setBackgroundResource(R.drawable.sns_next_date_loading_bg)
                findViewById<ImageView>(R.id.sns_live_preview_waiting_loading_bg).show(true)
                findViewById<TextView>(R.id.sns_live_preview_name).show(true)
                findViewById<FrameLayout>(R.id.sns_live_preview_loading).show(true)
            }
            ContentState.LIVE_PREVIEW_END_OF_LINE -> {
                findViewById<ImageView>(R.id.sns_live_preview_waiting_loading_bg).setBackgroundResource(R.drawable.sns_next_date_loading_bg)
                findViewById<ImageView>(R.id.sns_live_preview_video_exit).show(true)

                findViewById<ImageView>(R.id.sns_live_preview_waiting_loading_bg).show(true)
                findViewById<ImageView>(R.id.sns_live_preview_video_audio).show(false)
                findViewById<FrameLayout>(R.id.sns_live_preview_loading).show(false)
                findViewById<TextView>(R.id.sns_live_preview_name).show(false)
                initListenerToOpenEndOfLine()
            }
            else -> {
            }
        }
    }

    /**
     * The favorites title is refreshed on every state change, for example to "3 …" in the plural
     * form that the locale picks for a count of 3.
     */
    private fun setViewerContentStateFavorites(status: ContentState) {

        findViewById<View>(R.id.sns_live_preview_dimmed_bg).show(false)
        findViewById<TextView>(R.id.sns_next_date_end_of_line_text).show(false)

        findViewById<TextView>(R.id.sns_live_preview_favorites_title).text = context?.resources?.getQuantityString(R.plurals.sns_live_preview_favorites_button_text, favoritesCount, favoritesCount)

        when (status) {
            ContentState.CONTENT_SHOWN -> {
                findViewById<ImageView>(R.id.sns_live_preview_waiting_loading_bg).show(false)
                findViewById<FrameLayout>(R.id.sns_live_preview_loading).show(false)

                // The streamer name is filled in and shown only when one was stored by
                // initViewFavorites.
                streamerDisplayName?.let {
                    setStreamerName(it)
                    findViewById<TextView>(R.id.sns_live_preview_name).show(true)
                }

                if (isCurrentUserInBox.orFalse().not()) {
                    initListenerToOpenBroadcast()
                }
            }
            // In this branch LOADING leaves the loading frame untouched and hides the name.
            ContentState.LOADING -> {
                findViewById<ImageView>(R.id.sns_live_preview_waiting_loading_bg).show(true)
                findViewById<TextView>(R.id.sns_live_preview_name).show(false)
            }
            // The exit button stays available, and the audio icon and name are hidden, while the
            // surface tap is routed to end of line.
            ContentState.LIVE_PREVIEW_END_OF_LINE -> {
                findViewById<ImageView>(R.id.sns_live_preview_waiting_loading_bg).show(true)
                findViewById<ImageView>(R.id.sns_live_preview_video_exit).show(true)
                findViewById<ImageView>(R.id.sns_live_preview_video_audio).show(false)
                findViewById<TextView>(R.id.sns_live_preview_name).show(false)
                initListenerToOpenEndOfLine()
            }
            else -> {
            }
        }
    }

    /**
     * Replaces whatever listener an earlier state set, so a surface tap performs only the current
     * state's action; nothing is bound while surfaceView is null.
     */
    private fun initListenerToOpenBroadcast() {
        surfaceView?.setOnClickListener(null)
        surfaceView?.setOnClickListener {
            livePreviewListener?.onBroadcastLivePreviewUserClick()
        }
    }

    private fun initListenerToOpenEndOfLine() {
        surfaceView?.setOnClickListener(null)
        surfaceView?.setOnClickListener {
            livePreviewListener?.onBroadcastLivePreviewUserEndOfLineClick()
        }
    }

    private fun setStreamerName(name: String) {
        findViewById<TextView>(R.id.sns_live_preview_name).text = name
    }

    private fun bindDistance(distanceInKm: Float?) {
        // The label is changed only if this layout contains it and it is enabled; otherwise the
        // method leaves it as it is.
        if (findViewById<SnsLivePreviewDistanceLabelView>(R.id.sns_live_preview_live_distance) != null && findViewById<SnsLivePreviewDistanceLabelView>(R.id.sns_live_preview_live_distance).isEnabled) {
            // Null, zero or negative distances clear the text and remove the label from the
            // layout.
            if (distanceInKm != null && distanceInKm > 0) {
                if (Locales.prefersDistanceInKm()) {
                    // Rounds to whole kilometres with a floor of 1: 0.4 rounds to 0 and is raised
                    // to 1, and 2.6 becomes 3.
                    val kmDistance = Math.max(1, Math.round(distanceInKm))
                    findViewById<SnsLivePreviewDistanceLabelView>(R.id.sns_live_preview_live_distance).text =
                        findViewById<SnsLivePreviewDistanceLabelView>(R.id.sns_live_preview_live_distance).context.getString(R.string.distance_km, kmDistance)
                } else {
                    findViewById<SnsLivePreviewDistanceLabelView>(R.id.sns_live_preview_live_distance).text =
                        findViewById<SnsLivePreviewDistanceLabelView>(R.id.sns_live_preview_live_distance).context.getString(R.string.distance_mi, Locales.getMiles(distanceInKm))
                }
                findViewById<SnsLivePreviewDistanceLabelView>(R.id.sns_live_preview_live_distance).show(true)
            } else {
                findViewById<SnsLivePreviewDistanceLabelView>(R.id.sns_live_preview_live_distance).text = null
                findViewById<SnsLivePreviewDistanceLabelView>(R.id.sns_live_preview_live_distance).show(false)
            }
        }
    }

    /**
     * Takes the video surface out of its parent without releasing it, so addVideoSurfaceView can
     * attach it again later.
     */
    fun detachSurfaceView() {
        Views.removeFromParent(surfaceView)
    }

    /**
     * A different surface causes the previous one to be released through BroadcastUtils before the
     * new one is adopted. Then, unless the surface already sits in the video container, it is
     * removed from any other parent and inserted at index 0, so it is drawn behind the container's
     * other children. Passing the same surface that is already attached changes nothing.
     */
    override fun addVideoSurfaceView(sv: SurfaceView) {
        if (surfaceView != sv) {
            BroadcastUtils.releaseSurfaceView(surfaceView)
            this.surfaceView = sv
        }

        if (sv.parent != findViewById<FrameLayout>(R.id.sns_live_preview_video_container)) {
            val view = sv as View
            Views.removeFromParent(view)
            findViewById<FrameLayout>(R.id.sns_live_preview_video_container).addView(view, 0)
        }
    }

    /**
     * Builds the first-use tooltip anchored to the left of the sns_live_preview view, with no
     * floating animation; it is dismissed by a touch inside or outside it, or after 5000 ms.
     */
    private fun getTooltipNueView(context: Context): Tooltip.TooltipView {
        return Tooltip.make(context,
            TooltipHelper().createTooltipBuilder()
                .withStyleId(R.style.Sns_TooltipLayout_Accent_LivePreview)
                .anchor(findViewById<LivePreview>(R.id.sns_live_preview), Tooltip.Gravity.LEFT)
                .text(resources, R.string.sns_live_preview_tooltip_nue_message)
                .floatingAnimation(null)
                .closePolicy(Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(true, false), 5000L)
                .build())
    }

    /**
     * Shows the tooltip only while the stored flag reads false, then sets it to true, so later
     * calls on this device skip it.
     */
    fun showTooltipNueIfNeeded(context: Context) {
        val prefs = BooleanPreference(PreferenceHelper.getPrefs(context), PREFS_KEY_LIVE_PREVIEW_TOOLTIP_NUE_VIEWED)
        if (prefs.get() == false) {
            getTooltipNueView(context).show()
            prefs.set(true)
        }
    }

    // Makes the view visible, or hides it as GONE
    private fun View.show(show: Boolean) {
        // GONE also removes the view from layout, so its siblings take up the space it leaves.
        visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The source values that broadcastSource is compared against, and the preference key that
     * records whether the tooltip has been shown.
     */
    companion object {
        const val FAVORITES = "livePreviewFavorites"
        const val HOT_DATES = "livePreviewHotDates"
        const val NEARBY_DATES = "livePreviewNearbyDates"
        private const val TAG = "LivePreview"
        const val PREFS_KEY_LIVE_PREVIEW_TOOLTIP_NUE_VIEWED = "live_preview_tooltip_nue_viewed"
    }
}
