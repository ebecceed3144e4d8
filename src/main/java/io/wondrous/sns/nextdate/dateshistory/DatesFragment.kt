/*
 * Shows a list of dates and drives its screen state from a DatesViewModel built with an injected
 * factory. The view model's LiveData streams feed the fragment: contentState decides which of the
 * list, the empty text, the error view and the swipe-refresh spinner are shown, pageLoadState goes
 * to a PageLoadRetryViewHelper built around a RecyclerMergeAdapter, and data is submitted to a
 * DatesAdapter. A long press opens a yes/no dialog whose result returns through onActivityResult
 * with the user id, which is passed to deleteDate. The outcome of the delete is reported with a
 * toast.
 */
package io.wondrous.sns.nextdate.dateshistory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.SimpleDialogFragment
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
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.data.model.SnsDateUser
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.util.MiniProfileViewManager

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class DatesFragment : SnsDaggerFragment<DatesFragment>() {

    companion object {
        @JvmStatic
        fun newInstance() = DatesFragment()
        const val TAG = "DatesFragment"
    }

    @Inject
    lateinit var imageLoader: SnsImageLoader
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager

    /**
     * Assigned in initRecyclerView. The observers registered earlier in onViewCreated still read a
     * set value, because LiveData delivers only once the view lifecycle is started, which is after
     * onViewCreated returns.
     */
    private lateinit var adapter: DatesAdapter
    private lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper
    private lateinit var mergeAdapter: RecyclerMergeAdapter

    /**
     * Scoped to the fragment, not its view, so the same view model survives view recreation and
     * configuration changes. The lazy delegate reads viewModelFactory, so it must not be touched
     * before injection has filled that field.
     */
    private val viewModel: DatesViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(DatesViewModel::class.java)
    }

    /**
     * Used both to show the confirmation dialog and to find it again in onDestroyView.
     */
    private val DELETE_DATE_DIALOG_TAG = "delete_date"
    /**
     * Key written into the dialog's result intent in showDeleteDateDialog and read back in
     * onActivityResult; both sides must use this same constant.
     */
    private val DATE_USER_ID_EXTRA = "date_game_id"

    override fun createInjector() = object : SnsInjector<DatesFragment> {
        override fun inject(it: DatesFragment) {
            snsComponent().nextDateComponent().inject(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sns_fragment_next_date_dates, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to the view lifecycle, so each set is removed with its view and
        // onViewCreated adds one set for the new view.
        viewModel.contentState.observe(viewLifecycleOwner, Observer {
            onContentStateChanged(it)
        })

        viewModel.pageLoadState.observe(viewLifecycleOwner, Observer {
            pageLoadRetryViewHelper.onPageStateChanged(it)
        })

        viewModel.videoCallFeatureEnabled.observe(viewLifecycleOwner, Observer {
            adapter.isVideoCallEnabled = it
        })

        viewModel.deleteDateEnabled.observe(viewLifecycleOwner, Observer {
            adapter.isDeleteDateEnabled = it
        })

        // Any emission shows the same generic toast; the emitted value is not inspected.
        viewModel.deleteDateError.observe(viewLifecycleOwner, Observer {
            Toaster.toast(requireContext(), R.string.error_unexpected)
        })

        // The emitted value is the deleted participant's name; a null emission shows nothing.
        viewModel.deleteDateSuccess.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                showSuccessfulDeleteMessage(it)
            }
        })

        // Creates the adapter and the page-load helper that the observers above write to.
        initRecyclerView()

        // Pull-to-refresh reloads through the view model; the spinner is later stopped by a
        // contentState other than LOADING.
        requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_next_date_refresh_layout).also {
            it.setOnRefreshListener {
                viewModel.refresh()
            }
        }

        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_next_date_dates_error_view).also {
            // The error view's button gives a second path into the same refresh.
            it.setButtonClickListener { viewModel.refresh() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Confirmed delete-date dialog carries the id of the date to remove
        if (requestCode == R.id.sns_request_next_date_delete_date && resultCode == Activity.RESULT_OK) {
            data?.let {
                it.getStringExtra(DATE_USER_ID_EXTRA)?.let {
                    viewModel.deleteDate(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Closes any open confirmation dialog, looked up by the same tag it was shown with, before
        // the view is torn down.
        FragmentUtils.dismissDialog(requireFragmentManager(), DELETE_DATE_DIALOG_TAG)
        super.onDestroyView()
    }

    private fun initRecyclerView() {
        // A tap opens the mini profile, a long press asks to delete and returns true to consume
        // the event, and the video button starts a call to that user's networkUserId.
        val clickInterface = object : DatesAdapter.OnItemClickListener {
            override fun onItemClicked(item: SnsDateUser) {
                openProfile(item)
            }

            override fun onItemLongClicked(data: SnsDateData): Boolean {
                showDeleteDateDialog(data)
                return true
            }

            override fun onVideoButtonClicked(item: SnsDateUser) {
                startActivity(appSpecifics.getVideoCallActivityIntent(requireContext(), item.networkUserId, null))
            }
        }
        adapter = DatesAdapter(imageLoader, clickInterface)
        // The DatesAdapter is wrapped in a merge adapter, and the helper is given the merge
        // adapter. The helper's retry action calls retryLoadPage rather than a full refresh.
        mergeAdapter = RecyclerMergeAdapter()
        mergeAdapter.setDataAdapter(adapter)
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) { viewModel.retryLoadPage() }

        requireView().findViewById<RecyclerView>(R.id.sns_next_date_dates_recycler_view).also {
            it.adapter = mergeAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.sns_next_date_dates_recycler_view).also {
            // Each onViewCreated builds a new view, so this decoration is added once per view.
            it.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        // Observed with the view lifecycle, so a recreated view gets the current list again
        // through its new observer.
        viewModel.data.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })
    }

    private fun openProfile(item: SnsDateUser) {
        // Opens the mini profile for the tapped user; apart from the user id, every argument is a
        // fixed constant.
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
            false
        ).show(activity)
    }

    private fun onContentStateChanged(state: ContentState?) {
        // NO_LOADING only stops the spinner and leaves every view's visibility as it was; a null
        // state is ignored.
        when(state) {
            ContentState.LOADING -> showLoading()
            ContentState.NO_LOADING -> requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_next_date_refresh_layout).also {
                it.isRefreshing = false
            }
            ContentState.CONTENT -> showContent()
            ContentState.EMPTY_DATA -> showEmptyView()
            ContentState.ERROR -> showGenericError()
            ContentState.ERROR_NO_CONNECTION -> showNetworkError()
            null -> Unit
        }
    }

    /**
     * Hides the list, the error view and the empty text. If the spinner is already running, for
     * example because the user pulled to refresh, the page retry view is hidden. Otherwise the
     * spinner is started here, so the user still sees loading.
     */
    private fun showLoading() {
        Views.setVisible(false,
                requireView().findViewById<RecyclerView>(R.id.sns_next_date_dates_recycler_view),
                requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_next_date_dates_error_view),
                requireView().findViewById<TextView>(R.id.sns_next_date_dates_empty_view)
        )
        if (requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_next_date_refresh_layout).isRefreshing) {
            pageLoadRetryViewHelper.hidePageLoadRetryView()
        } else {
            requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_next_date_refresh_layout).also {
                it.isRefreshing = true
            }
        }
    }

    /**
     * Only the empty text stays visible, and the spinner is stopped.
     */
    private fun showEmptyView() {
        Views.setVisible(false,
                requireView().findViewById<RecyclerView>(R.id.sns_next_date_dates_recycler_view),
                requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_next_date_dates_error_view))

        requireView().findViewById<TextView>(R.id.sns_next_date_dates_empty_view).also {
            it.visibility = View.VISIBLE
        }

        requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_next_date_refresh_layout).also {
            it.isRefreshing = false
        }
    }

    /**
     * Reuses the error view with a generic message and hides its image, which showNetworkError may
     * have made visible.
     */
    private fun showGenericError() {
        Views.setVisible(false,
                requireView().findViewById<RecyclerView>(R.id.sns_next_date_dates_recycler_view),
                requireView().findViewById<TextView>(R.id.sns_next_date_dates_empty_view)
        )

        requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_next_date_refresh_layout).also {
            it.isRefreshing = false
        }

        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_next_date_dates_error_view)
                .also {
                    it.visibility = View.VISIBLE
                }

        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_next_date_dates_error_view)
                .also {
                    it.setMessage(R.string.errors_generic_default_try_again)
                }

        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_next_date_dates_error_view)
                .also {
                    it.setImageVisibility(View.GONE)
                }
    }

    /**
     * Unlike showGenericError, this sets the no-connection image and makes it visible again,
     * because the generic error hides it.
     */
    private fun showNetworkError() {
        Views.setVisible(false,
                requireView().findViewById<RecyclerView>(R.id.sns_next_date_dates_recycler_view),
                requireView().findViewById<TextView>(R.id.sns_next_date_dates_empty_view)
        )
        requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_next_date_refresh_layout).also {
            it.isRefreshing = false
        }
        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_next_date_dates_error_view).also {
            it.visibility = View.VISIBLE
        }
        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_next_date_dates_error_view).also {
            it.setImage(R.drawable.sns_empty_no_connection)
        }
        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_next_date_dates_error_view).also {
            it.setMessage(R.string.error_network_msv)
        }
        requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_next_date_dates_error_view).also {
            it.setImageVisibility(View.VISIBLE, true)
        }
    }

    /**
     * Shows only the list and stops the spinner, whichever state came before.
     */
    private fun showContent() {
        Views.setVisible(false,
                requireView().findViewById<SnsTabEmptyStateView>(R.id.sns_next_date_dates_error_view),
                requireView().findViewById<TextView>(R.id.sns_next_date_dates_empty_view)
        )

        requireView().findViewById<SnsSwipeRefreshLayout>(R.id.sns_next_date_refresh_layout).also {
            it.isRefreshing = false
        }

        requireView().findViewById<RecyclerView>(R.id.sns_next_date_dates_recycler_view).also {
            it.visibility = View.VISIBLE
        }
    }

    private fun showDeleteDateDialog(data: SnsDateData) {
        // The request code given to show() returns with the answer in onActivityResult.
        val fragment = SimpleDialogFragment.Builder()
            .setMessage(
                getString(
                    R.string.sns_next_date_delete_date_message,
                    data.userInfo.fullName
                )
            )
            .setPositiveButton(R.string.sns_btn_yes)
            .setNegativeButton(R.string.sns_btn_no)
            .show(
                fragmentManager,
                DELETE_DATE_DIALOG_TAG,
                R.id.sns_request_next_date_delete_date
            )
        // The user id is put on the returned dialog's result intent so that a positive answer
        // carries it back to onActivityResult.
        fragment.resultIntent.putExtra(DATE_USER_ID_EXTRA, data.userInfo.networkUserId)
    }

    private fun showSuccessfulDeleteMessage(participantName: String) {
        // participantName comes from deleteDateSuccess and fills the message's placeholder.
        Toaster.toast(requireContext(), getString(R.string.sns_next_date_delete_successful_message, participantName))
    }
}
