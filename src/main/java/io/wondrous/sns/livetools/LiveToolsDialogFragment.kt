/*
 * Shows a streamer's tools as a bottom sheet: diamond and fan counts, an optional top-fans strip,
 * an optional level-progress block, and a list of menu rows built from a menu resource.
 * LiveToolsViewModel exposes LiveData that onViewCreated observes and pushes into the views. Taps
 * on the stat views go to onClick and taps on list rows go to onItemClicked; most branches log a
 * tracking event and then open another screen through appSpecifics. The injected fields must be
 * set before viewModel is first read, and onAttach must set the bonus preference before any row is
 * rebuilt. A data-loading error replaces the sheet with an error dialog.
 */
package io.wondrous.sns.livetools

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import com.meetme.util.android.Bundles
import com.meetme.util.android.PreferenceHelper
import com.meetme.util.android.SimpleDialogFragment
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures

import io.wondrous.sns.LiveUtils
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.bonus.StreamerBonusScreenType
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.followers.FavoritesTab
import io.wondrous.sns.fragment.SnsBottomSheetDialogDaggerFragment
import io.wondrous.sns.livetools.adapter.LiveToolsMenuListAdapter
import io.wondrous.sns.livetools.adapter.OnMenuItemClickListener
import io.wondrous.sns.livetools.adapter.ToolsMenuItem
import io.wondrous.sns.preference.BooleanPreference
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.BroadcastViewersFragment
import io.wondrous.sns.ui.FansTabFragment
import io.wondrous.sns.ui.views.SnsStreamStatsView

import javax.inject.Inject

class LiveToolsDialogFragment : SnsBottomSheetDialogDaggerFragment<LiveToolsDialogFragment>(), View.OnClickListener, OnMenuItemClickListener {
    override fun createInjector(): SnsInjector<LiveToolsDialogFragment> {
        return object : SnsInjector<LiveToolsDialogFragment> {
            override fun inject(t: LiveToolsDialogFragment) {
                snsComponent().toolsComponent().inject(t)
            }
        }
    }

    companion object {
        /**
         * fillTopFans shows the top-fans group only when the leaderboard has at least this many
         * entries; with 2 entries the group is left as the layout declares it.
         */
        private const val MIN_FANS_COUNT_TO_SHOW = 3

        @JvmStatic
        fun newInstance(): LiveToolsDialogFragment {
            return LiveToolsDialogFragment()
        }

        const val TAG_TOOLS_ERROR_DIALOG = "tools-error"

        @JvmStatic
        fun showDialog(fragment: Fragment) {
            // Inside with, this is the class's simple name, which serves as the fragment tag; a
            // new sheet is shown only if the child fragment manager has none under that tag.
            with(LiveToolsDialogFragment::class.java.simpleName) {
                if (fragment.childFragmentManager.findFragmentByTag(this) == null) {
                    newInstance().show(fragment.childFragmentManager, this)
                }
            }
        }
    }

    /**
     * Lazy, so the factory is read only on first use, which happens in onViewCreated, after
     * injection.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(LiveToolsViewModel::class.java)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var tracker: SnsTracker

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var snsFeatures: SnsFeatures

    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * Built once, on the first level-badge load.
     */
    private val imageLoaderOptions by lazy {
        SnsImageLoader.Options.with()
                .centerInside()
                .placeholder(R.drawable.sns_levels_badge_placeholder_inset)
                .build()
    }

    /**
     * Backs the new-label flag on the monthly bonus row; rows read it when they are rebuilt, and
     * opening the bonus screen clears it.
     */
    private lateinit var isStreamerBonusNewPreference: BooleanPreference

    /**
     * Assigned in onViewCreated; the toolsConfigData observer replaces its items, and
     * onItemClicked hides a row's label through it.
     */
    private lateinit var adapter: LiveToolsMenuListAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val prefs = PreferenceHelper.getPrefs(requireContext())
        // Created here so the preference exists before onViewCreated builds rows that read it.
        isStreamerBonusNewPreference = StreamerBonusPreference(prefs)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // On show, forces the sheet fully expanded instead of its peek height; the !! throws if
        // the dialog has no design_bottom_sheet view.
        dialog.setOnShowListener {
            BottomSheetBehavior.from((it as BottomSheetDialog).findViewById(com.google.android.material.R.id.design_bottom_sheet)!!).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_streamer_tools, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inflating into a standalone MenuBuilder lets item visibility be toggled later and
        // visibleItems be recomputed; the toolsConfigData observer captures this same instance.
        val toolsMenu = MenuBuilder(requireContext()).also { menuBuilder ->
            MenuInflater(requireContext()).inflate(R.menu.sns_streamer_tools_menu, menuBuilder)
        }
        // First list is built without the new-label flag, using the one-argument ToolsMenuItem;
        // the config observer rebuilds it with the flag.
        val menuItems: MutableList<ToolsMenuItem> = toolsMenu.visibleItems.mapTo(mutableListOf()) { menuItem ->
            ToolsMenuItem(menuItem)
        }
        adapter = LiveToolsMenuListAdapter(menuItems, this)
        requireView().findViewById<RecyclerView>(R.id.sns_menu_items_list).adapter = adapter
        requireView().findViewById<SnsStreamStatsView>(R.id.sns_menu_diamonds_count_label).setOnClickListener(this)
        requireView().findViewById<SnsStreamStatsView>(R.id.sns_menu_favorites_count_label).setOnClickListener(this)
        requireView().findViewById<LiveToolsLevelProgressView>(R.id.sns_menu_levels_view).setOnClickListener(this)

        // Logs the error only in debug builds, then always shows the error dialog, which also
        // dismisses this sheet.
        viewModel.errorLoadingData.observe(this, Observer {
            if (appSpecifics.isDebugging()) {
                Log.e(LiveToolsDialogFragment::class.java.simpleName, "Error loading data", it)
            }

            showErrorDialog()
        })

        // The observer ignores each value; liveConfig is not read anywhere else in this class.
        viewModel.liveConfig.observe(this, Observer {

        })

        // The observer ignores each value; onItemClicked reads feedbackEmail.value directly when
        // feedback is sent.
        viewModel.feedbackEmail.observe(this, Observer {

        })

        // A null profile is ignored. Otherwise the spinner is hidden, and the fans count and its
        // plural label are set only when counts exist. The top-fans row is prepared only when
        // leaderboardItems is present. The diamonds count falls back to 0 when balance is missing.
        viewModel.streamerProfile.observe(this, Observer {
            if (it != null) {
                requireView().findViewById<FrameLayout>(R.id.sns_menu_content_progress_bar).visibility = View.GONE
                val counts = it.counts
                counts?.let {
                    requireView().findViewById<SnsStreamStatsView>(R.id.sns_menu_favorites_count_label).setStatCount(counts.totalFollowers.toLong())
                    requireView().findViewById<SnsStreamStatsView>(R.id.sns_menu_favorites_count_label).setStatLabel(resources.getQuantityString(R.plurals.sns_live_tools_menu_fans_label, counts.totalFollowers))
                }
                it.leaderboardItems?.let {
                    initTopFansItem()
                    fillTopFans(it)
                }
                requireView().findViewById<SnsStreamStatsView>(R.id.sns_menu_diamonds_count_label).setStatCount(it.balance?.totalDiamonds
                        ?: 0)
            }
        })

        // Toggles stream history and monthly bonus visibility from the config, then rebuilds the
        // whole list from visibleItems; only the monthly bonus row can carry the new label, taken
        // from the preference at that moment.
        viewModel.toolsConfigData.observe(this, Observer {
            it?.let { config ->
                toolsMenu.findItem(R.id.sns_menu_stream_history)?.let { item ->
                    item.isVisible = config.isStreamerBroadcastHistoryEnabled
                }
                toolsMenu.findItem(R.id.sns_menu_monthly_bonus)?.let { item ->
                    item.isVisible = config.isStreamerMonthlyBonusEnabled
                }

                adapter.setItems(toolsMenu.visibleItems.mapTo(mutableListOf()) { menuItem ->
                    ToolsMenuItem(menuItem, if (menuItem.itemId == R.id.sns_menu_monthly_bonus) isStreamerBonusNewPreference.get() else false)
                })
            }
        })

        // The level observer is registered only when the LEVELS feature is active; otherwise the
        // levels group is never made visible here.
        if (snsFeatures.isActive(SnsFeature.LEVELS)) {
            viewModel.streamerLevel.observe(this, Observer {
                if (it != null) {
                    applyStreamerLevel(it)
                }
            })
        }
    }

    /**
     * Handles the two stat views and the levels view registered in onViewCreated, and the top-fans
     * label, which gets this listener only in initTopFansItem.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.sns_menu_favorites_count_label -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_FAVORITES, trackingBundle)
                startActivity(appSpecifics.getFavoritesActivityIntent(requireContext(), FavoritesTab.FOLLOWERS))
            }
            R.id.sns_menu_diamonds_count_label -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_DIAMONDS, trackingBundle)
                appSpecifics.navigateToCashoutPage(requireContext())
            }
            R.id.sns_menu_top_fans_label -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_TOP_FANS, trackingBundle)
                openTopFansScreen()
            }
            R.id.sns_menu_levels_view -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_STREAMER_LEVEL_PROGRESS, trackingBundle)
                openStreamerLevelProgressScreen()
            }
        }
    }

    /**
     * Bouncers, block, monthly bonus and stream history log a tracking event whose bundle depends
     * on the loaded profile's gender; send feedback logs none.
     */
    override fun onItemClicked(item: ToolsMenuItem) {
        when (item.menuItem.itemId) {
            R.id.sns_menu_bouncer -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_BOUNCERS, trackingBundle)
                startActivity(appSpecifics.getBouncersActivityIntent(requireContext()))
            }
            R.id.sns_menu_block -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_BLOCKED_USERS, trackingBundle)
                // If tools config has not loaded yet, the event is still tracked but nothing
                // opens.
                viewModel.toolsConfigData.value?.let {
                    if (it.isBlockUsersListEnabled) {
                        startActivity(appSpecifics.getBlockedUsersActivityIntent(requireContext()))
                    } else {
                        appSpecifics.navigateToLegacyBlockUsersList(requireContext())
                    }
                }
            }
            R.id.sns_menu_send_feedback -> {
                // Feedback is sent only when the profile is loaded, its networkUserId is non-empty
                // and the feedback email has a value; otherwise the tap does nothing.
                viewModel.streamerProfile.value?.let {
                    val networkUserId = it.networkUserId
                    if (networkUserId.isNotEmpty()) {
                        viewModel.feedbackEmail.value?.let {
                            sendEmailFeedback(networkUserId, it)
                        }
                    }
                }
            }
            R.id.sns_menu_monthly_bonus -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_MONTHLY_BONUS, trackingBundle)
                startActivity(appSpecifics.getStreamerBonusActivityIntent(requireContext(), StreamerBonusScreenType.PROGRESS))
                // The flag is cleared only once, after the bonus screen is launched, and only that
                // row's label is hidden without rebuilding the list.
                if (isStreamerBonusNewPreference.get()) {
                    isStreamerBonusNewPreference.set(false)
                    adapter.hideNewLabelView(item)
                }
            }
            R.id.sns_menu_stream_history -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_STREAM_HISTORY, trackingBundle)
                startActivity(appSpecifics.getStreamHistoryActivityIntent(requireContext()))
            }
        }
    }

    /**
     * Fills the icon and text of the included top-fans row and registers the click; it runs on
     * each profile that has leaderboard items, and repeating it sets the same values.
     */
    private fun initTopFansItem() {
        requireView().findViewById<View>(R.id.sns_menu_top_fans_label)
                .findViewById<ImageView>(android.R.id.icon)
                .setImageResource(R.drawable.sns_ic_trophy_grey)
        requireView().findViewById<View>(R.id.sns_menu_top_fans_label)
                .findViewById<TextView>(android.R.id.text1)
                .setText(R.string.sns_live_tools_menu_top_gifters)
        requireView().findViewById<View>(R.id.sns_menu_top_fans_label).setOnClickListener(this)
    }

    private fun openTopFansScreen() {
        // Does nothing until a profile is loaded; the viewers sheet is shown in this fragment's
        // own fragment manager, tagged with FansTabFragment's name.
        viewModel.streamerProfile.value?.let {
            BroadcastViewersFragment.newInstance(it.firstName, it.tmgUserId, "miniprofile_via_streamer_tools_top_fans", 2, 0, 0, null, false, false, false).show(requireFragmentManager(), FansTabFragment::class.java.simpleName)
        }
    }

    private fun sendEmailFeedback(networkUserId: String, email: String) {
        // The subject is formatted with the app name, and the body combines the user id, app
        // version and app name.
        val subject = requireContext().getString(R.string.sns_feedback_email_subject, appSpecifics.getAppDefinition().appName)
        val version = appSpecifics.getAppDefinition().appVersion
        val body = LiveUtils.constructFeedbackEmailBody(requireContext(), networkUserId, version, appSpecifics.getAppDefinition().appName)

        LiveUtils.sendEmail(requireContext(), email, subject, body)
    }

    private fun showErrorDialog() {
        // Shown in the fragment manager that hosts this sheet, so it is not tied to this sheet's
        // lifetime, which ends with the dismiss below.
        SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_live_tools_error_dialog_title)
                .setMessage(R.string.sns_live_tools_error_dialog_message)
                .setPositiveButton(R.string.btn_ok)
                .setNegativeButton(R.string.cancel)
                .show(fragmentManager, TAG_TOOLS_ERROR_DIALOG, R.id.sns_request_tools_dialog)

        dismiss()
    }

    /**
     * Below the minimum the group is not touched, so fewer than 3 fans never makes it visible.
     */
    private fun fillTopFans(topFans: List<StreamerProfile.LeaderboardItem>) {
        if (topFans.size >= MIN_FANS_COUNT_TO_SHOW) {
            val topFansGroup = requireView().findViewById<Group>(R.id.sns_menu_top_fans_group)
            topFansGroup.visibility = View.VISIBLE
            val topFansView = requireView().findViewById<LiveToolsTopFansView>(R.id.sns_menu_top_fans_view)
            topFansView.setTopFans(imageLoader, topFans)
        }
    }

    /**
     * Recomputed on every access. It is null while no profile is loaded or the gender is UNKNOWN;
     * FEMALE maps to "female", and any other known gender maps to "male".
     */
    private val trackingBundle: Bundle?
        get() {
            val streamer = viewModel.streamerProfile.value
            return if (streamer?.gender == Gender.UNKNOWN || streamer?.gender == null) {
                null
            } else {
                Bundles.singleton("gender", if (streamer.gender == Gender.FEMALE) "female" else "male")
            }
        }

    /**
     * Sets progress and level name, loads the badge only when a medium image URL exists, and
     * always reveals the levels group.
     */
    private fun applyStreamerLevel(level: UserLevel) {
        requireView().findViewById<LiveToolsLevelProgressView>(R.id.sns_menu_levels_view).setProgress(level)
        requireView().findViewById<LiveToolsLevelProgressView>(R.id.sns_menu_levels_view).setCurrentLevelName(level.currentLevel.name)

        val image = level.currentLevel.getMediumImageUrl()
        if (image != null) {
            imageLoader.loadImage(image,
                    requireView().findViewById<LiveToolsLevelProgressView>(R.id.sns_menu_levels_view).getLevelBadgeImage(),
                    imageLoaderOptions)
        }

        requireView().findViewById<Group>(R.id.sns_menu_levels_group).visibility = View.VISIBLE
    }

    private fun openStreamerLevelProgressScreen() {
        // Opens the level progress screen, passing "me" as the second argument.
        startActivity(appSpecifics.getStreamerLevelProgressActivityIntent(requireContext(), "me"))
    }

}
