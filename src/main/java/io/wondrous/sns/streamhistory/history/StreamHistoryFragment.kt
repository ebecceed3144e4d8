/*
 * Shows the signed-in host's past broadcasts in a swipe-to-refresh list and turns taps on each row
 * into viewer, top gifter, new fan or profile dialogs. StreamHistoryViewModel supplies three
 * LiveData streams: the list itself, a whole-screen ContentState and a paging state, and the
 * fragment observes all three against its view lifecycle. LiveFeedNavigationViewModel drives the
 * "go live" flow from the empty screen, which covers the permission request, the connection alert,
 * content guidelines and the cooldown dialog. The dialogs it starts report back through
 * onActivityResult by request code. The isRefreshing flag is set by the swipe gesture and cleared
 * by the next LOADING state.
 */
package io.wondrous.sns.streamhistory.history

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.meetme.util.Strings
import com.meetme.util.android.PermissionUtils
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter
import com.meetme.util.android.ui.EmptyView

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.blockedusers.PageLoadRetryViewHelper
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsHistoryTopGifter
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.LiveFeedNavigationViewModel
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.streamhistory.newfans.StreamNewFansFragment
import io.wondrous.sns.streamhistory.topgifters.StreamNoDiamondsFragment
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersFragment
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragment
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.util.MiniProfileViewManager
import io.wondrous.sns.util.navigation.NavigationController
import io.wondrous.sns.util.permissions.RequestPermissionsFragment

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Dagger fills the injected fields through createInjector before the view model and navigator are
 * first read.
 */
class StreamHistoryFragment : SnsDaggerFragment<StreamHistoryFragment>() {
    @Inject
    lateinit var appSpecifics: SnsAppSpecifics
    @Inject
    lateinit var navFactory: NavigationController.Factory
    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment, not the activity, so the state survives view recreation but is not
     * shared with sibling screens.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(StreamHistoryViewModel::class.java)
    }
    /**
     * Also fragment-scoped, so the navigation events observed below belong to this screen's own
     * instance.
     */
    private val navViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(LiveFeedNavigationViewModel::class.java)
    }
    /**
     * Built on first use, which happens only from callbacks that run while the fragment is
     * attached.
     */
    private val navigator: NavigationController by lazy {
        navFactory.create(this)
    }

    /**
     * These three are assigned in initRecyclerView, and reading any of them before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: StreamHistoryAdapter
    private lateinit var mergeAdapter: RecyclerMergeAdapter
    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    /**
     * Tells showLoading that the next LOADING state comes from a swipe, so the full-screen spinner
     * is skipped once; only showLoading resets it.
     */
    private var isRefreshing = false

    override fun createInjector() = object : SnsInjector<StreamHistoryFragment> {
        override fun inject(it: StreamHistoryFragment) {
            snsComponent().streamHistoryComponent()
                .inject(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the info menu item does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sns_fragment_stream_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SnsMultiStateView>(R.id.sns_stream_history_state_view).setOnRefreshListener(
            (object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // The flag is set before refresh() so that a LOADING state emitted during the
                    // call already sees it; hideLoading then drops the swipe spinner at once.
                    isRefreshing = true
                    viewModel.refresh()
                    requireView().findViewById<SnsMultiStateView>(R.id.sns_stream_history_state_view).hideLoading()
                }
            })
        )
        // Observers use the view lifecycle as owner, so they are removed when the view goes away.
        viewModel.contentState.observe(viewLifecycleOwner, Observer(::onInitialContentStateChanged))
        // This lambda uses pageLoadRetryViewHelper, which is assigned only at the end of this
        // method. That works because LiveData delivers values only once the view lifecycle reaches
        // STARTED, after onViewCreated returns.
        viewModel.pageLoadState
            .observe(viewLifecycleOwner, Observer { pageLoadRetryViewHelper.onPageStateChanged(it) })
        navViewModel.onStartBroadcasting().observe(viewLifecycleOwner, Observer { onStartBroadcasting() })
        navViewModel.onBroadcasterConnectionAlert()
            .observe(viewLifecycleOwner, Observer { showConnectionAlert() })
        navViewModel.onShowContentGuidelines().observe(viewLifecycleOwner, Observer { permissions ->
            startActivity(
                appSpecifics.getContentGuidelinesActivityIntent(
                    requireContext(),
                    permissions.guidelinesUrl,
                    permissions.termsOfServicesUrl
                )
            )
        })
        // The emitted value is the cooldown length in seconds.
        navViewModel.onShownStreamCooldownDialog().observe(viewLifecycleOwner, Observer { cooldown -> onShowStreamCooldown(cooldown) })
        // Every emission starts broadcasting, whatever value it carries.
        navViewModel.streamingAllowed.observe(
            viewLifecycleOwner,
            Observer { navigator.startBroadcasting() }
        )
        initRecyclerView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_stream_history_info_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_stream_history_info) {
            showInformationPopup()
        }
        // The super result is returned even after the info item is handled, so the selection is
        // not reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_STREAMING matches the requestId given to RequestPermissionsFragment in
        // onStartBroadcasting, so the two must change together. A result code of PERMISSION_AVAILABLE is taken as the
        // permissions having been granted; the streaming check then runs.
        if (requestCode == PermissionUtils.REQUEST_STREAMING && resultCode == PermissionUtils.PERMISSION_AVAILABLE) {
            navViewModel.checkForStreamingPermissions()
        } else if (requestCode == R.id.sns_request_connectionAlert_broadcaster) {
            navViewModel.onConnectionAlertDismissed(resultCode)
        } else if (requestCode == R.id.sns_request_stream_cooldown && resultCode == Activity.RESULT_OK) {
            // Only an OK result from the cooldown dialog gets here; a null or empty guidelines URL
            // opens nothing.
            val cooldownLearnMore = navViewModel.liveStreamingGuidelinesUrl

            if (!Strings.isEmpty(cooldownLearnMore)) {
                navigator.openWebLink(Uri.parse(cooldownLearnMore))
            }
        }
    }

    /**
     * Wraps the history adapter in a merge adapter so PageLoadRetryViewHelper can work on the same
     * list; the helper calls retryLoadPage when a retry is asked for.
     */
    private fun initRecyclerView() {
        adapter = StreamHistoryAdapter(object : StreamHistoryAdapter.OnTopGifterClickListener {
            override fun onMoreClick(item: SnsStreamHistoryData) {
                openTopGifterList(item)
            }

            override fun onTopGifterClick(item: SnsHistoryTopGifter) {
                openProfile(item)
            }
        }, object : StreamHistoryAdapter.OnItemsClickListener {
            override fun onViewersClicked(item: SnsStreamHistoryData) {
                StreamViewersFragment.showDialog(this@StreamHistoryFragment, item.broadcastId)
            }

            override fun onDiamondsClicked(item: SnsStreamHistoryData) {
                // A stream with diamonds opens the same top gifter list as "more", for example
                // count 5; a count of 0 or below shows the no-diamonds dialog instead.
                if (item.diamondsCount > 0) {
                    openTopGifterList(item)
                } else {
                    StreamNoDiamondsFragment.showDialog(this@StreamHistoryFragment)
                }
            }

            override fun onNewFansClicked(item: SnsStreamHistoryData) {
                StreamNewFansFragment.showDialog(this@StreamHistoryFragment, item.broadcastId)
            }
        })
        mergeAdapter = RecyclerMergeAdapter()
        mergeAdapter.setDataAdapter(adapter)
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(
            requireContext(), mergeAdapter, viewModel::retryLoadPage
        )
        // Runs from onViewCreated, so the view is already available here.
        view?.findViewById<RecyclerView>(R.id.sns_stream_history_recycler_view)?.adapter = mergeAdapter
        viewModel.data.observe(
            viewLifecycleOwner,
            Observer { data ->
                adapter.submitList(data)
            })
    }

    /**
     * Maps each ContentState to one panel of the multi-state view, and a null state changes
     * nothing.
     */
    private fun onInitialContentStateChanged(contentState: ContentState?) {
        contentState ?: return
        when (contentState) {
            ContentState.LOADING -> showLoading()
            ContentState.NO_LOADING -> requireView().findViewById<SnsMultiStateView>(R.id.sns_stream_history_state_view).hideLoading()
            ContentState.CONTENT -> requireView().findViewById<SnsMultiStateView>(R.id.sns_stream_history_state_view).showContent()
            ContentState.EMPTY_DATA -> {
                requireView().findViewById<SnsMultiStateView>(R.id.sns_stream_history_state_view).showEmptyGeneric()
                // Set again on each EMPTY_DATA, which replaces the previous listener rather than
                // adding to it.
                requireView().findViewById<View>(R.id.sns_stream_history_go_live).setOnClickListener {
                    navViewModel.triggerStartBroadcasting()
                }
            }
            ContentState.ERROR -> showGenericError()
            ContentState.ERROR_NO_CONNECTION -> showNetworkError()
        }
    }

    // LiveFeedNavigationViewModel.onStartBroadcasting
    private fun onStartBroadcasting() {
        // The storage wording is used when the streamer can send photo messages, and the app name
        // is formatted into either message.
        val rationaleText =
            if (navViewModel.canStreamerSendPhotoMessages()) {
                R.string.sns_broadcast_permissions_body_w_storage
            } else {
                R.string.sns_broadcast_permissions_body
            }
        RequestPermissionsFragment.builder()
            .requestId(PermissionUtils.REQUEST_STREAMING)
            .rationaleTitle(R.string.sns_broadcast_permissions_title)
            .rationaleMessage(
                getString(
                    rationaleText,
                    appSpecifics.appDefinition.appName
                )
            )
            .show(this)
    }

    // LiveFeedNavigationViewModel.onBroadcasterConnectionAlert
    private fun showConnectionAlert() {
        // TODO: Better way to ensure only one of these dialogs gets added at a time
        if (childFragmentManager.findFragmentByTag("connectionAlert") == null) {
            // The tag lookup keeps repeated alert events from stacking dialogs, and the request id
            // returns the dismissal to onActivityResult.
            SimpleDialogFragment.Builder()
                .setMessage(R.string.sns_broadcast_connection_msg)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.btn_continue)
                .show(childFragmentManager, "connectionAlert", R.id.sns_request_connectionAlert_broadcaster)
        }
    }

    /**
     * After a swipe refresh, only the paging retry row is hidden, because the swipe spinner was
     * already handled; every other LOADING state shows the full-screen spinner.
     */
    private fun showLoading() {
        if (isRefreshing) {
            isRefreshing = false
            pageLoadRetryViewHelper.hidePageLoadRetryView()
        } else {
            requireView().findViewById<SnsMultiStateView>(R.id.sns_stream_history_state_view).showLoading()
        }
    }

    /**
     * Retrying here calls refresh() without setting isRefreshing, so the full loading panel
     * appears again; the error image is hidden.
     */
    private fun showGenericError() {
        requireView().findViewById<SnsMultiStateView>(R.id.sns_stream_history_state_view).showErrorGeneric()
        requireView().findViewById<EmptyView>(R.id.sns_stream_history_generic_error).setButtonClickListener {
            viewModel.refresh()
        }
        requireView().findViewById<EmptyView>(R.id.sns_stream_history_generic_error).setImageVisibility(View.GONE)
    }

    /**
     * Same as the generic error, but uses the no-internet panel.
     */
    private fun showNetworkError() {
        requireView().findViewById<SnsMultiStateView>(R.id.sns_stream_history_state_view).showErrorNetwork()
        requireView().findViewById<EmptyView>(R.id.sns_stream_history_no_internet_error).setButtonClickListener {
            viewModel.refresh()
        }
        requireView().findViewById<EmptyView>(R.id.sns_stream_history_no_internet_error).setImageVisibility(View.GONE)
    }

    private fun showInformationPopup() {
        // Shown in the parent fragment manager under TAG_INFO_DIALOG, with only an OK button and
        // no request code.
        SimpleDialogFragment.Builder()
            .setTitle(R.string.sns_stream_history_title)
            .setMessage(R.string.sns_stream_history_information_popup_body)
            .setPositiveButton(R.string.btn_ok)
            .show(requireFragmentManager(), TAG_INFO_DIALOG)
    }

    /**
     * Only the gifter's network user id comes from the item; the other arguments are fixed
     * positional values passed as they stand.
     */
    private fun openProfile(item: SnsHistoryTopGifter) {
        miniProfileManager.create(
            item.networkUserId,
            null,
            null,
            null,
            false,
            false,
            false,
            true,
            false,
            true,
            false,
            null,
            null,
            false)
            .show(activity)
    }

    private fun openTopGifterList(item: SnsStreamHistoryData) {
        StreamTopGiftersFragment.showDialog(this, item.broadcastId)
    }

    /**
     * Hours win over minutes and both are truncated. For example, 5400 s gives hours 1, so "1
     * hour" is shown and not 90 minutes; 300 s gives hours 0 and minutes 5; 45 s falls to the
     * less-than-a-minute text.
     */
    private fun onShowStreamCooldown(cooldownDurationInSeconds: Long) {
        val durationInHours = TimeUnit.SECONDS.toHours(cooldownDurationInSeconds).toInt()
        val durationInMinutes = TimeUnit.SECONDS.toMinutes(cooldownDurationInSeconds).toInt()
        val resources = resources
        val appName = appSpecifics.appDefinition.appName
        val duration: String
        duration = when {
            durationInHours > 0 -> resources.getQuantityString(R
                .plurals.sns_guidelines_hours, durationInHours, durationInHours)
            durationInMinutes > 0 -> resources
                .getQuantityString(R.plurals.sns_guidelines_minutes, durationInMinutes, durationInMinutes)
            else -> resources.getString(R.string.sns_duration_less_than_minute)
        }
        // It has no tag, and its request id lets onActivityResult open the guidelines link on an
        // OK result.
        SimpleDialogFragment.builder()
            .setTitle(R.string.sns_guidelines_cooldown_dialog_title)
            .setMessage(getString(R.string.sns_guidelines_cooldown_dialog_message, appName, duration))
            .setNegativeButton(R.string.btn_close)
            .setPositiveButton(R.string.sns_guidelines_cooldown_dialog_guidlines_btn)
            .show(requireFragmentManager(), null, R.id.sns_request_stream_cooldown)
    }

    companion object {
        const val TAG = "StreamHistoryFragment"
        /**
         * Resolves to "StreamHistoryFragment:info", which names the info dialog in the fragment
         * manager.
         */
        const val TAG_INFO_DIALOG = "$TAG:info"

        @JvmStatic
        fun newInstance(): StreamHistoryFragment {
            return StreamHistoryFragment()
        }
    }
}
