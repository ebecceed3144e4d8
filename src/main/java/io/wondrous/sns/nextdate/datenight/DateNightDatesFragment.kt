/*
 * Shows the user's date night dates in a refreshable list and runs the nearby date-night session
 * flow around it. In onViewCreated the fragment subscribes to DateNightDatesViewModel LiveData. It
 * then swaps the list, error, empty and confetti views by content state, and it opens or dismisses
 * session dialogs. Nearby traffic runs both ways: NearbyManager reports messages and permission
 * changes through the listener callbacks, and sendNearbyMessage from the view model is passed back
 * to it. Dialog buttons come back through onActivityResult, keyed by request id, and become view
 * model calls such as cancel, restart or gift card selection.
 */
package io.wondrous.sns.nextdate.datenight

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.nearby.Nearby
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.Fragments
import com.meetme.util.android.Toaster
import com.meetme.util.android.Views
import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter
import com.meetme.util.android.ui.SnsSwipeRefreshLayout
import com.meetme.util.android.ui.SnsTabEmptyStateView
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.blockedusers.PageLoadRetryViewHelper
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsDateNightData
import io.wondrous.sns.data.model.SnsDateUser
import io.wondrous.sns.data.model.nextdate.SnsDateNightGiftCard
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.feed2.LiveFeedTabsViewModel
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.fragment.modalDialog
import io.wondrous.sns.nextdate.datenight.giftcards.DateNightGiftCardsDialog
import io.wondrous.sns.nextdate.datenight.sendcard.CardSnackbarBuilder
import io.wondrous.sns.nextdate.datenight.sendcard.DateNightSendCardDialog
import io.wondrous.sns.ui.snackbar.SnsSnackbarBuilder
import io.wondrous.sns.util.MiniProfileViewManager
import io.wondrous.sns.util.extensions.setVisible
import java.util.Date
import javax.inject.Inject

/**
 * Implements NearbyListener so that NearbyManager can hand incoming messages and permission
 * changes to this fragment, which forwards them to the view model.
 */
class DateNightDatesFragment : SnsDaggerFragment<DateNightDatesFragment>(), NearbyManager.NearbyListener {

    /**
     * One factory builds both view models, so injection must finish before either lazy view model
     * property is first read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * Assigned in initRecyclerView, but read from the pageLoadState observer; any earlier access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper
    private lateinit var adapter: DateNightDatesAdapter
    private lateinit var mergeAdapter: RecyclerMergeAdapter
    private lateinit var dateNightEmptyView: DateNightEmptyView

    /**
     * Scoped to the activity rather than the fragment, so it is the instance shared with the
     * hosting tabs; here it is used only to switch to the default sub tab.
     */
    private val parentViewModel: LiveFeedTabsViewModel by lazy {
        ViewModelProviders.of(requireActivity(), viewModelFactory).get(LiveFeedTabsViewModel::class.java)
    }

    /**
     * Scoped to this fragment, so its state survives view recreation while the observers below are
     * re-registered per view.
     */
    private val viewModel: DateNightDatesViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(DateNightDatesViewModel::class.java)
    }

    /**
     * Created on first use, from either sendNearbyMessage or bindNearbyManager; requireActivity
     * throws if the fragment is detached at that moment.
     */
    private val nearbyManager: NearbyManager by lazy {
        NearbyManager(
            Nearby.getMessagesClient(requireActivity()),
            appSpecifics,
            this
        )
    }

    override fun createInjector(): SnsInjector<DateNightDatesFragment> {
        return object : SnsInjector<DateNightDatesFragment> {
            override fun inject(it: DateNightDatesFragment) {
                snsComponent().nextDateComponent().inject(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sns_fragment_date_night_dates, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dateNightEmptyView = view.findViewById(R.id.sns_date_night_dates_empty_view)

        // The content state decides which of the list, error view and empty view is visible.
        viewModel.contentState.observe(viewLifecycleOwner, Observer { state -> onContentStateChanged(state) })
        viewModel.pageLoadState.observe(viewLifecycleOwner, Observer { state ->
            pageLoadRetryViewHelper.onPageStateChanged(state)
        })
        viewModel.generalError.observe(viewLifecycleOwner, Observer {
            Toaster.toast(requireContext(), R.string.errors_generic_default_try_again)
        })
        // A null value is ignored; true attaches NearbyManager to the view lifecycle and false
        // stops and detaches it.
        viewModel.isNearbyTurnedOn.observe(viewLifecycleOwner, Observer { isTurnedOn ->
            isTurnedOn?.let(::bindNearbyManager)
        })
        viewModel.sendNearbyMessage.observe(viewLifecycleOwner, Observer {
            nearbyManager.send(it)
        })
        viewModel.showSearchingDialog.observe(viewLifecycleOwner, Observer(::showSearchingDialog))
        viewModel.showConnectedDialog.observe(viewLifecycleOwner, Observer(::showConnectedDialog))
        viewModel.showSessionCanceledDialog.observe(viewLifecycleOwner, Observer { showSessionCanceledDialog() })
        viewModel.showGiftCardsDialog.observe(viewLifecycleOwner, Observer(::showGiftCardsDialog))
        viewModel.showConnectionTimeoutDialog.observe(viewLifecycleOwner, Observer { showConnectionTimeoutDialog() })
        viewModel.showSendCardDialog.observe(viewLifecycleOwner, Observer {
            // Only non-null content returned by getContentIfNotHandled opens the send card dialog.
            it.getContentIfNotHandled()?.let { card ->
                DateNightSendCardDialog.show(childFragmentManager, card)
            }
        })
        viewModel.sendCardSuccessResponse.observe(viewLifecycleOwner, Observer {
            // The content is destructured into the card name and the image URL used by the success
            // snackbar.
            it.getContentIfNotHandled()?.let { (cardName, imageUrl) ->
                onSuccessSentCard(cardName, imageUrl)
            }
        })
        // This result is what EMPTY_DATA leads to: onContentStateChanged asks the view model for
        // the status, and the answer lands here to render the empty view.
        viewModel.dateNightStatus.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let { eventData ->
                showEmptyView(eventData.isActive, eventData.startDate)
            }
        })
        viewModel.errorResponse.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let {
                // A failed response reuses the generic error branch rather than a separate view.
                onContentStateChanged(ContentState.ERROR)
            }
        })
        viewModel.findCardErrorResponse.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let {
                onFindCardError()
            }
        })

        // LiveData delivers values only once the view lifecycle is started. That comes after this
        // call, so pageLoadRetryViewHelper already exists by the time the pageLoadState observer
        // first runs.
        initRecyclerView()

        // Pull-to-refresh and the error view's button both trigger the same refresh.
        requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_date_night_refresh_layout).apply {
            setOnRefreshListener {
                viewModel.refresh()
            }
        }

        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_date_night_dates_error_view).apply {
            setButtonClickListener {
                viewModel.refresh()
            }
        }

        // The empty view's play button moves the parent tabs to their default next-date sub tab.
        dateNightEmptyView.setPlayButtonClickListener {
            parentViewModel.selectDefaultNextDateSubTab()
        }
    }

    /**
     * Unmatched combinations are ignored. For example, the gift cards dialog with BUTTON_POSITIVE
     * but null data does nothing, and the connection dialog only reacts to BUTTON_NEGATIVE.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Dialogs report the pressed button as their result code
        if (requestCode == R.id.sns_request_date_night_connection_dialog &&
            resultCode == DialogInterface.BUTTON_NEGATIVE
        ) {
            if (appSpecifics.isDebugging) Log.i(TAG, "Connection dialog closed")
            viewModel.onCancelSession()
        } else if (requestCode == R.id.sns_request_date_night_gift_cards_dialog) {
            if (resultCode == DialogInterface.BUTTON_POSITIVE && data != null) {
                // A missing "card" extra yields null, which skips the selection.
                data.getParcelableExtra<SnsDateNightGiftCard>("card")?.let {
                    if (appSpecifics.isDebugging) Log.i(TAG, "Gift card selected $it")
                    viewModel.onGiftCardSelected(it)
                }
            } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                if (appSpecifics.isDebugging) Log.i(TAG, "Gift catalog closed by initiator")
                viewModel.onCancelSession()
            }
        } else if (requestCode == R.id.sns_request_date_night_connection_timeout_dialog) {
            if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                if (appSpecifics.isDebugging) Log.i(TAG, "Connection timeout dialog restart searching")
                viewModel.restartSearching()
            } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                if (appSpecifics.isDebugging) Log.i(TAG, "Connection timeout dialog closed")
                viewModel.onCancelSession()
            }
        }
    }

    /**
     * Nearby messages are not interpreted here; the view model decides which dialog or state
     * follows.
     */
    override fun onNewMessage(message: NearbyMessage) {
        viewModel.onNewNearbyMessage(message)
    }

    override fun onPermissionChanged(isPermissionEnabled: Boolean) {
        viewModel.onNearbyApiPermissionChanged(isPermissionEnabled)
    }

    /**
     * The data adapter is wrapped in a merge adapter so that PageLoadRetryViewHelper can add its
     * retry row next to the data rows.
     */
    private fun initRecyclerView() {
        adapter = DateNightDatesAdapter(
            imageLoader,
            object : DateNightDatesAdapter.OnItemClickListener {
                override fun onItemClicked(item: SnsDateUser) {
                    openProfile(item)
                }

                override fun onClaimClicked(item: SnsDateNightData) {
                    viewModel.onClaimClick(item)
                }
            }
        )

        mergeAdapter = RecyclerMergeAdapter()
        mergeAdapter.setDataAdapter(adapter)
        // The helper's retry action reloads only the page that failed, not the whole list.
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) {
            viewModel.retryLoadPage()
        }
        requireView().findViewById<RecyclerView>(R.id.sns_date_night_dates_recycler_view).apply {
            // Inside apply the implicit receiver is the RecyclerView, so this sets
            // RecyclerView.adapter and leaves the fragment's adapter field unchanged.
            adapter = mergeAdapter
        }

        // Observed with viewLifecycleOwner, so this observer is removed with its view and a later
        // view recreation registers only one on the same LiveData.
        viewModel.data.observe(viewLifecycleOwner, Observer {
            // This targets the fragment's DateNightDatesAdapter, not the merge adapter, so the
            // retry row is kept out of the data list.
            adapter.submitList(it)
        })
    }


    /**
     * Builds a mini profile keyed by the user's networkUserId and shows it over the host activity.
     */
    private fun openProfile(item: SnsDateUser) {
        miniProfileManager.create(
            item.networkUserId, null, null, null, false, false, false, true, false, true,
            false, null, null, false
        ).show(activity)
    }

    /**
     * A null state does nothing, and so does any state not listed. NO_LOADING only stops the
     * spinner and leaves visibility alone. EMPTY_DATA changes no views directly; it requests the
     * date night status, which arrives through the dateNightStatus observer.
     */
    private fun onContentStateChanged(state: ContentState?) {
        state?.let {
            when (it) {
                ContentState.LOADING -> showLoading()
                ContentState.CONTENT -> showContent()
                ContentState.NO_LOADING -> requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_date_night_refresh_layout).isRefreshing = false
                ContentState.EMPTY_DATA -> viewModel.dateNightStatus()
                ContentState.ERROR -> showGenericError()
                ContentState.ERROR_NO_CONNECTION -> showNetworkError()
                else -> {
                }
            }
        }
    }

    /**
     * If the user already pulled to refresh, the spinner is showing, so only the retry row is
     * hidden; otherwise the spinner is started programmatically.
     */
    private fun showLoading() {
        requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_date_night_refresh_layout).apply {
            if (isRefreshing) {
                pageLoadRetryViewHelper.hidePageLoadRetryView()
            } else {
                isRefreshing = true
            }
        }
    }

    /**
     * Hides the list, error view and confetti, then lets the empty view render itself from whether
     * the event is active and when it starts.
     */
    private fun showEmptyView(isActive: Boolean, startEventDate: Date?) {
        Views.setVisible(
            false,
            requireView().findViewById<RecyclerView>(R.id.sns_date_night_dates_recycler_view),
            requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_date_night_dates_error_view),
            requireView().findViewById<ImageView>(R.id.sns_date_night_dates_confetti)
        )
        requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_date_night_refresh_layout).isRefreshing = false

        dateNightEmptyView.setVisible(true)
        dateNightEmptyView.updateViewOnEventState(isActive, startEventDate)
    }

    /**
     * Differs from showNetworkError in its message and in hiding the image instead of showing the
     * no-connection drawable.
     */
    private fun showGenericError() {
        Views.setVisible(
            false,
            requireView().findViewById<RecyclerView>(R.id.sns_date_night_dates_recycler_view),
            dateNightEmptyView,
            requireView().findViewById<ImageView>(R.id.sns_date_night_dates_confetti)
        )
        requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_date_night_refresh_layout).isRefreshing = false
        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_date_night_dates_error_view).visibility = View.VISIBLE
        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_date_night_dates_error_view).setMessage(R.string.errors_generic_default_try_again)
        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_date_night_dates_error_view).setImageVisibility(View.GONE)
    }

    /**
     * Uses the same layout switch as showGenericError but shows the no-connection image and
     * network message.
     */
    private fun showNetworkError() {
        Views.setVisible(
            false,
            requireView().findViewById<RecyclerView>(R.id.sns_date_night_dates_recycler_view),
            dateNightEmptyView,
            requireView().findViewById<ImageView>(R.id.sns_date_night_dates_confetti)
        )
        requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_date_night_refresh_layout).isRefreshing = false
        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_date_night_dates_error_view).visibility = View.VISIBLE
        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_date_night_dates_error_view).setImage(R.drawable.sns_empty_no_connection)
        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_date_night_dates_error_view).setMessage(R.string.error_network_msv)
        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_date_night_dates_error_view).setImageVisibility(View.VISIBLE, true)
    }

    /**
     * The inverse of the error and empty states: the list and confetti are shown and both
     * placeholder views are hidden.
     */
    private fun showContent() {
        Views.setVisible(
            false,
            requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_date_night_dates_error_view),
            dateNightEmptyView
        )
        requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_date_night_refresh_layout).isRefreshing = false
        requireView().findViewById<RecyclerView>(R.id.sns_date_night_dates_recycler_view).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.sns_date_night_dates_confetti).visibility = View.VISIBLE
    }

    private fun bindNearbyManager(isNearbyTurnedOn: Boolean) {
        if (isNearbyTurnedOn) {
            // Adding a lifecycle observer replays events up to the current state, so a view that
            // is already started starts NearbyManager at once; adding the same observer again has
            // no effect.
            viewLifecycleOwner.lifecycle.addObserver(nearbyManager)
        } else {
            // onStop is called by hand because removing an observer does not send it a stop event.
            nearbyManager.onStop()
            viewLifecycleOwner.lifecycle.removeObserver(nearbyManager)
        }
    }

    /**
     * The true flag opens the connection dialog in its searching mode with the other user's name
     * and photo.
     */
    private fun showSearchingDialog(userData: SnsDateUser) {
        DateNightConnectionDialog.show(
            childFragmentManager,
            true,
            userData.fullName,
            userData.photo
        )
    }

    private fun showConnectedDialog(userData: SnsDateUser) {
        val connectedFragment =
            Fragments.findFragment(childFragmentManager, "DateNightConnectionDialog") as? DateNightConnectionDialog

        // An existing connection dialog found by its tag is switched to connected mode in place.
        // If none is found, or it is not a DateNightConnectionDialog, a new one opens in connected
        // mode.
        connectedFragment?.switchUi(false)
            ?: DateNightConnectionDialog.show(childFragmentManager, false, userData.fullName, userData.photo)
    }

    private fun showSessionCanceledDialog() {
        // The other session dialogs are dismissed first so that only the cancel notice remains;
        // the notice's own tag is not in hideAllDialogs.
        hideAllDialogs()
        modalDialog(requireContext()) {
            title = getString(R.string.sns_date_night_canceled_dialog_title)
            positiveBtn = getString(R.string.btn_ok)
        }.show(childFragmentManager, SESSION_CANCELED_DIALOG_TAG)
    }

    private fun showGiftCardsDialog(dialogInfo: DateNightGiftCardsDialog.DialogInfo) {
        hideAllDialogs()
        DateNightGiftCardsDialog.show(childFragmentManager, dialogInfo)
    }

    private fun showConnectionTimeoutDialog() {
        hideAllDialogs()
        DateNightConnectionTimeoutDialog.show(childFragmentManager)
    }

    /**
     * Dismisses only dialogs registered under these exact tags in the child fragment manager; the
     * session canceled dialog is not among them.
     */
    private fun hideAllDialogs() {
        FragmentUtils.dismissDialog(childFragmentManager, "DateNightConnectionTimeoutDialog")
        FragmentUtils.dismissDialog(childFragmentManager, "DateNightConnectionDialog")
        FragmentUtils.dismissDialog(childFragmentManager, "DateNightGiftCardsDialog")
        FragmentUtils.dismissDialog(childFragmentManager, "DateNightSendCardDialog")
    }

    /**
     * Closes the session dialogs and announces the sent card by name, using a snackbar that loads
     * the card image through imageLoader.
     */
    private fun onSuccessSentCard(cardName: String, imageUrl: String) {
        hideAllDialogs()
        val text = getString(R.string.sns_date_night_gift_card_sent_success, cardName)
        CardSnackbarBuilder(text, imageUrl)
            .build()
            .show(requireActivity(), imageLoader)
    }

    /**
     * Closes the session dialogs before showing the error, so no stale dialog stays over the
     * snackbar.
     */
    private fun onFindCardError() {
        hideAllDialogs()
        val text = getString(R.string.sns_date_night_get_find_card_error)
        SnsSnackbarBuilder(text)
            .build()
            .show(requireActivity())
    }

    companion object {
        /**
         * Tag for the debug-only log calls in onActivityResult.
         */
        const val TAG = "DateNightDatesFragment"
        /**
         * Tag for the session canceled dialog; it is left out of hideAllDialogs, so it stays until
         * the user closes it.
         */
        const val SESSION_CANCELED_DIALOG_TAG = "canceled_dialog"

        @JvmStatic
        fun newInstance(): DateNightDatesFragment {
            return DateNightDatesFragment()
        }
    }
}
