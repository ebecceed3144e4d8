package io.wondrous.sns.feed2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.meetme.util.android.recyclerview.RecyclerViews
import com.meetme.util.android.ui.SnsTabEmptyStateView
import io.wondrous.sns.EmptyScreenVariant
import io.wondrous.sns.LiveFlags
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager
import io.wondrous.sns.util.ConfigurableMiniProfileFragmentManager
import io.wondrous.sns.util.MiniProfileViewManager
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Inject

/**
 * Upper bound in milliseconds for the delay before scrolling the feed back to the top.
 */
private const val DELAY_TOP_SCROLL_MAX = 1500L

/**
 * Base [SnsDaggerFragment] class shared for live feed UI elements. Provides foundation for many of
 * the relevant UI elements, and provides abstraction points for unique lifecycle events and
 * clicks.
 */
abstract class AbsLiveFeedUiFragment<T : AbsLiveFeedUiFragment<T>> : SnsDaggerFragment<T>() {

    protected val TAG = javaClass.simpleName

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    protected lateinit var appSpecifics: SnsAppSpecifics
    @Inject
    protected lateinit var liveFlags: LiveFlags
    @Inject
    protected lateinit var miniProfileManager: MiniProfileViewManager
    @Inject
    protected lateinit var streamerProfileManager: StreamerProfileViewManager
    @Inject
    protected lateinit var navFactory: NavigationController.Factory

    protected lateinit var navigator: NavigationController

    protected lateinit var recyclerView: RecyclerView
    protected lateinit var refreshLayout: SwipeRefreshLayout
    protected lateinit var emptyView: SnsTabEmptyStateView
    protected lateinit var errorView: SnsTabEmptyStateView

    /**
     * Shared _activity_-level view model used to trigger feed navigation
     */
    protected lateinit var navViewModel: LiveFeedNavigationViewModel

    /**
     * Shared _activity_-level view model between [AbsLiveFeedUiFragment]s and their parent tabs screen.
     */
    protected lateinit var parentViewModel: LiveFeedTabsViewModel

    /**
     * Feed tab that this implementation represents
     */
    protected abstract val feedType: LiveFeedTab

    /**
     * Helper for applying theming
     */
    protected lateinit var feedTheme: LiveFeedThemeHelper

    override fun onAttach(context: Context) {
        // The attached context is swapped for the themed feed context, so initTheme must have run
        // before attach; otherwise the lateinit feedTheme throws here.
        super.onAttach(feedTheme.contextForFeedView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating through the theme's inflater makes the layout pick up the feed styling rather
        // than the container's theme.
        return feedTheme.inflaterForFeedView.inflate(getScreenLayout(), container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both view models are scoped to the activity, so every feed tab and the tabs screen share
        // the same instances.
        navViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LiveFeedNavigationViewModel::class.java)
        parentViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LiveFeedTabsViewModel::class.java)
        navigator = navFactory.create(this)

        // Observed with the fragment as owner rather than the view, so it remains active between
        // onCreate and onDestroy even when no view exists. The view fields are lateinit, so a
        // reselect before onViewCreated throws.
        parentViewModel.reselectedTab.observe(this, Observer { tab ->
            // Scroll and view refresh if a tab is re-tapped
            if (tab == feedType) {
                onTabReselected()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(android.R.id.list)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        emptyView = view.findViewById(R.id.emptyView)
        errorView = view.findViewById(R.id.errorView)

        // Setup RecyclerView to a grid layout
        recyclerView.layoutManager = GridLayoutManager(feedTheme.contextForCardItems, feedTheme.columnSpan)
        // Decoration between columns in the grid
        recyclerView.addItemDecoration(LiveGridDecoration(
                feedTheme.columnSpacing, feedTheme.columnSpan).also { decoration ->
            decoration.setFlushToSide(feedTheme.isColumnSpacingFlushToSides)
            // Flush settings decide whether spacing also goes at the outer edges and above the
            // first row.
            decoration.setFlushToTop(feedTheme.isColumnSpacingFlushToTop)
        })

        // Initialize to enabled loading state
        refreshLayout.isRefreshing = true

        refreshLayout.setOnRefreshListener {
            requestDataRefresh()
            // Stops a fling so the list does not keep moving while the content is reloaded.
            recyclerView.stopScroll()
            onRefreshLayoutRefreshed()
        }
    }

    override fun onPause() {
        // Drops a pending snap so it cannot run against the list after the fragment stops being
        // active.
        recyclerView.removeCallbacks(snapRecyclerScroll)
        super.onPause()
    }

    /**
     * Initialize the feed theme from the given attribute and default style
     */
    protected fun initTheme(@AttrRes attrResId: Int, @StyleRes defStyleId: Int) {
        feedTheme = LiveFeedThemeHelper(requireContext(), attrResId, defStyleId)
    }

    /**
     * Should be overriden when child provides it's own xml rendering
     */
    @LayoutRes
    protected open fun getScreenLayout() = R.layout.sns_fragment_live_feed

    /**
     * If Feed implementation requires a data source factory, it should initialize it here.
     */
    protected open fun initializeDataSourceFactory() { }

    /**
     * When the active user profile is selected, perform the correct navigation
     */
    protected fun navigateToUserProfile(userDetails: SnsUserDetails) {
        // The source label passed here is always "Streamer Search", whichever feed the fragment
        // belongs to.
        navigator.navigateToStreamerProfile(streamerProfileManager, this, userDetails, isCurrentUser(userDetails.objectId), "Streamer Search")
    }

    /**
     * Toggle the use of the new mini profile design.
     */
    protected fun setCanShowNewMiniProfileDesign(canShowNewDesign: Boolean) {
        (miniProfileManager as? ConfigurableMiniProfileFragmentManager)?.apply {
            setShowNewDesign(canShowNewDesign)
        }
    }

    /**
     * Communicate current authed user.
     */
    protected abstract fun isCurrentUser(userId: String?): Boolean

    /**
     * Should be used to target request data for feed
     */
    protected abstract fun requestDataRefresh()

    /**
     * Callback for when tab refreshes (i.e. through [requestDataRefresh])
     */
    protected open fun onRefreshLayoutRefreshed() { }

    /**
     * Should be called when the fragment's error status changes
     */
    protected open fun onErrorVisibilityChanged(isVisible: Boolean) {
        parentViewModel.setErrorVisible(isVisible)
    }

    /**
     * Populate and present [SnsTabEmptyStateView] with error data for a given [EmptyScreenVariant]
     */
    protected fun onErrorVariant(errorScreenVariant: EmptyScreenVariant?) {
        // A null variant leaves the error view exactly as it was.
        if (errorScreenVariant == null) {
            return
        }

        with (errorView) {
            setImage(errorScreenVariant.image)
            setMessage(errorScreenVariant.getEmptyText(this@AbsLiveFeedUiFragment.context))
            setButtonText(errorScreenVariant.getButtonText(this@AbsLiveFeedUiFragment.context))
            setButtonVisibility(View.VISIBLE)

            // Each variant sets its own button action. Suspended and maintenance both fall back to
            // the live-unavailable screen, no connection retries the request, and upgrade opens
            // the app store.
            when (errorScreenVariant) {
                EmptyScreenVariant.SUSPENDED -> {
                    setButtonClickListener {
                        navViewModel.triggerLiveUnavailableFallback()
                    }
                }
                EmptyScreenVariant.MAINTENANCE -> {
                    setButtonClickListener {
                        navViewModel.triggerLiveUnavailableFallback()
                    }
                }
                EmptyScreenVariant.NO_CONNECTION -> {
                    setButtonClickListener {
                        requestDataRefresh()
                    }
                }
                EmptyScreenVariant.UPGRADE_APP -> {
                    setButtonClickListener {
                        navViewModel.triggerOpenAppStore()
                    }
                }
            }
        }
    }

    /**
     * Update given live feed empty type to view (show/hiding as needed)
     */
    @CallSuper
    protected open fun setEmptyScreenType(emptyScreenType: LiveFeedEmptyType) {
        // Set the text we should display for this empty screen type
        if (emptyScreenType.buttonStringId != -1) {
            emptyView.setButtonText(emptyScreenType.buttonStringId)
        }
        if (emptyScreenType.messageStringId != -1) {
            emptyView.setMessage(emptyScreenType.messageStringId)
        }
        // Set the action that occurs when the button is clicked
        emptyView.setButtonClickListener {
            onEmptyButtonClick(emptyScreenType)
        }
    }

    /**
     * Called when the user clicks on the button on the empty screen.
     */
    protected open fun onEmptyButtonClick(emptyScreenType: LiveFeedEmptyType) { }

    /**
     * When currently active tab is tapped, forward to associated Fragment.
     * If already scrolled, simply scroll to top.
     * Otherwise, request a data refresh
     */
    private fun onTabReselected() {
        // A direction of 0 asks whether the list can still scroll up, meaning it is not yet at the
        // top.
        if (RecyclerViews.canScrollList(recyclerView, 0)) {
            // Smooth scroll to the top, and snap there if scrolling hasn't settled in time
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.removeCallbacks(snapRecyclerScroll)
                        // The listener removes itself on the first idle state, so each reselect
                        // adds exactly one listener and it never fires for later user scrolls.
                        recyclerView.removeOnScrollListener(this)
                        // The parent is told the reselect is finished only after the list settles,
                        // whether it got there by smooth scrolling or by the snap.
                        parentViewModel.notifyTabReselectedComplete()
                    }
                }
            })
            recyclerView.smoothScrollToPosition(0)
            // Clears any snap still pending from an earlier reselect, so only one delayed snap is
            // ever queued.
            recyclerView.removeCallbacks(snapRecyclerScroll)
            recyclerView.postDelayed(snapRecyclerScroll, 1500L)
        } else {
            // We're already at the top, maybe the page is a little stale, fetch updates instead.
            requestDataRefresh()
            // At the top nothing needs to settle, so completion is reported right after requesting
            // fresh data.
            parentViewModel.notifyTabReselectedComplete()
        }
    }

    /**
     * Fallback for a slow smooth scroll: halts any motion and jumps straight to the first item. It
     * is posted 1.5 seconds after a reselect and removed once scrolling goes idle or the fragment
     * pauses.
     */
    private val snapRecyclerScroll = {
        recyclerView.stopScroll()
        recyclerView.scrollToPosition(0)
    }
}
