/*
 * Shows the user's blocked accounts in a list and lets them search it, select several entries and
 * unblock them after a confirmation dialog, with an undo snackbar afterwards. Data flows one way
 * from the view model's LiveData streams into the adapter, the multi-state view, the action mode
 * and the progress bar, while taps, refreshes, search text and dialog results are passed back to
 * the view model as calls. onViewCreated must run initRecyclerView, initUnblock and initSearchView
 * in that order, because later steps use the adapters and the search view built by earlier ones.
 * The host must be an AppCompatActivity with a support action bar.
 */
package io.wondrous.sns.blockedusers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.snackbar.Snackbar
import com.meetme.util.android.DialogDismissListener
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.helper.InputHelper
import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.NetworkState
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.blockedusers.adapter.BlockedUserDiffItemCallback
import io.wondrous.sns.blockedusers.adapter.BlockedUsersAdapter
import io.wondrous.sns.userslist.UsersListContentState
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.ui.views.SnsSearchView
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.util.OnBackPressedListener

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Receives the confirmation dialog's result through onDialogFragmentDismissed, and the host's back
 * presses through onBackPressed.
 */
class BlockedUsersMainFragment : SnsDaggerFragment<BlockedUsersMainFragment>(),
    DialogDismissListener,
    OnBackPressedListener {

    companion object {
        /**
         * Passed to showEmptySpecific when a search filter matches no blocked users.
         */
        const val VIEW_TYPE_NO_RESULTS = 1
        const val UNBLOCK_DIALOG_TAG = "blockedUsers:unblock"

        /**
         * The fragment takes no arguments, so the factory only constructs it.
         */
        fun newInstance() = BlockedUsersMainFragment()
    }

    @Inject
    lateinit var imageLoader: SnsImageLoader
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created on first access, which happens in onViewCreated, after injection has supplied
     * viewModelFactory.
     */
    private val viewModel: BlockedUsersViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(BlockedUsersViewModel::class.java)
    }

    /**
     * The lateinit views and helpers below are assigned in the init methods called from
     * onViewCreated, and reading one earlier throws.
     */
    private lateinit var actionMode: UnblockActionMode
    private lateinit var blockedAdapter: BlockedUsersAdapter
    private lateinit var mergeAdapter: RecyclerMergeAdapter

    lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper
    private var searchMenuItem: MenuItem? = null
    /**
     * Assigned only inside initSearchView, and only when the activity has a support action bar.
     */
    private lateinit var search: SnsSearchView
    /**
     * Set by pull-to-refresh and cleared by the next showInitialLoading, so a refresh does not
     * replace the list with the full-screen loading state.
     */
    private var isRefreshing = false

    override fun createInjector(): SnsInjector<BlockedUsersMainFragment> =
        SnsInjector<BlockedUsersMainFragment> { snsComponent().blockedUsersComponent().inject(it) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Later casts of activity to AppCompatActivity rely on this check.
        if (activity !is AppCompatActivity)
            throw IllegalAccessError("This fragment should be attached to AppCompatActivity")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_fragment_blocked_users, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh marks the reload as a refresh before asking the view model to reload.
        requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).setOnRefreshListener({
            isRefreshing = true
            viewModel.onRefresh()
        })
        // Without this call, onCreateOptionsMenu is never invoked and searchMenuItem stays null.
        setHasOptionsMenu(true)
        initRecyclerView()
        initUnblock()
        initSearchView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_action_mode_search, menu)
        // Kept so that showSearch and hideSearch can hide and restore the search icon.
        searchMenuItem = menu.findItem(R.id.menu_search)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> activity?.onBackPressed()
            R.id.menu_search -> {
                showSearch()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled items consume the event, and any other item falls through to the
        // superclass.
        return true
    }

    override fun onBackPressed(): Boolean {
        // A back press only closes an open search, and otherwise returns false so the host handles
        // it.
        if (search.visibility == View.VISIBLE) {
            hideSearch()
            return true
        }
        return false
    }

    override fun onDialogFragmentDismissed(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the unblock confirmation's request code together with a positive result starts the
        // unblock, so cancelling changes nothing.
        if (requestCode == R.id.sns_request_confirm_unblock && resultCode == Activity.RESULT_OK) {
            viewModel.unblockSelectedUsers()
        }
    }

    private fun initRecyclerView() {
        // A row tap first closes the keyboard, which may be open for search, and then passes the
        // user and its adapter position to the view model.
        blockedAdapter = BlockedUsersAdapter(
            imageLoader,
            { user, position ->
                InputHelper.hideSoftInput(activity)
                viewModel.onBlockedUserClick(user, position)
            },
            BlockedUserDiffItemCallback()
        )
        // The retry helper receives the merge adapter, which wraps the blocked-users data adapter,
        // rather than the data adapter itself.
        mergeAdapter = RecyclerMergeAdapter()
        mergeAdapter.setDataAdapter(blockedAdapter)
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) {
            viewModel.onRetryLoadPage()
        }
        requireView().findViewById<RecyclerView>(R.id.sns_blocked_users_recycler_view).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.sns_blocked_users_recycler_view).adapter =
            mergeAdapter
        // Turning off change animations stops rows from cross-fading when notifyItemChanged
        // redraws them after a selection changes.
        requireView().findViewById<RecyclerView>(R.id.sns_blocked_users_recycler_view).itemAnimator?.let {
            if (it is SimpleItemAnimator) {
                it.supportsChangeAnimations = false
            }
        }

        viewModel.blockedUsers.observe(this, Observer {
            blockedAdapter.submitList(it)
        })
        viewModel.contentState.observe(this, Observer {
            onInitialContentStateChanged(it)
        })
        viewModel.pageLoad.observe(this, Observer {
            pageLoadRetryViewHelper.onPageStateChanged(it)
        })

    }

    private fun initUnblock() {
        // Closing the action mode notifies the view model, and its unblock action opens the
        // confirmation dialog.
        actionMode = UnblockActionMode().apply {
            finishListener = { viewModel.onFinishActionMode() }
            unblockListener = { showUnblockDialog() }
        }

        viewModel.unblockModeVisibility.observe(this, Observer {
            onUnblockModeChanged(it)
        })
        viewModel.unblockModeSelectedUsersAmount.observe(this, Observer {
            // The title shows the selected count, and a null count gives an empty title.
            actionMode.title = it?.toString() ?: ""
        })
        // Only the row at the given position is redrawn, which is why the view model reports
        // positions rather than a new list.
        viewModel.updateBlockedUserListener = { blockedUser, position ->
            mergeAdapter.notifyItemChanged(position)
        }

        viewModel.unblockedUsersSuccess.observe(this, Observer {
            onUsersUnblocked(it)
        })
        viewModel.unblockedUsersLoad.observe(this, Observer {
            onUnblockedLoadChanged(it)
        })

        viewModel.blockedUsersFailed.observe(this, Observer {
            showRetrySnackBar()
        })
    }

    private fun initSearchView() {
        (activity as AppCompatActivity).supportActionBar?.let { actionbar ->
            actionbar.setDisplayShowCustomEnabled(true)
            // The search view replaces the action bar's custom area, and zero insets on the parent
            // Toolbar let it fill the full width.
            actionbar.setCustomView(R.layout.sns_search_view)
            (actionbar.customView?.parent as Toolbar)
                .setContentInsetsAbsolute(0, 0)
            search =
                    actionbar.customView as SnsSearchView
            // Stays hidden until the search menu item calls showSearch.
            search.visibility = View.GONE
            search.layoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT)
            val searchHint = getString(R.string.sns_blocked_users_search_hint)
            search.setSearchHint(searchHint)
            search.setOnSearchHintIconClickListener {
                hideSearch()
            }
            search.setOnSearchCloseClickListener(SearchView.OnCloseListener {
                hideSearch()
                // Returning false leaves SearchView's default close behaviour in place after the
                // search is hidden.
                false
            })
            // The text subscription can only start here, because search is assigned just above.
            searchWithDelay()
        }
    }

    /**
     * Maps each list state to one multi-state view mode, and a null or unlisted state leaves the
     * view unchanged.
     */
    private fun onInitialContentStateChanged(contentState: UsersListContentState?) {
        when (contentState) {
            UsersListContentState.LOADING -> {
                showInitialLoading()
            }
            UsersListContentState.NO_LOADING -> {
                requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view)
                        .hideLoading()
            }
            UsersListContentState.CONTENT -> {
                requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view)
                        .showContent()
            }
            UsersListContentState.EMPTY_DATA -> {
                requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view)
                        .showEmptyGeneric()
            }
            UsersListContentState.EMPTY_SEARCH_DATA -> {
                requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view)
                        .showEmptySpecific(VIEW_TYPE_NO_RESULTS)
            }
            UsersListContentState.ERROR -> {
                requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view)
                        .showErrorGeneric()
            }
            UsersListContentState.ERROR_NO_INTERNET -> {
                requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view)
                        .showErrorNetwork()
            }
            else -> {
            }
        }
    }

    /**
     * Tracks the unblock request, and a null state is ignored.
     */
    private fun onUnblockedLoadChanged(state: NetworkState?) {
        when (state?.status) {
            NetworkState.Status.LOADING -> requireView().findViewById<ProgressBar>(R.id.sns_blocked_users_progress_bar).visibility =
                    View.VISIBLE
            NetworkState.Status.CANCELED, NetworkState.Status.SUCCESS -> requireView().findViewById<ProgressBar>(
                R.id.sns_blocked_users_progress_bar
            ).visibility =
                    View.GONE
            // On failure the progress bar is hidden and the retry snackbar is offered.
            NetworkState.Status.FAILED -> {
                showUnblockFail()
            }
            else -> {
            }
        }
    }

    private fun showUnblockFail() {
        requireView().findViewById<ProgressBar>(R.id.sns_blocked_users_progress_bar).visibility = View.GONE
        showRetrySnackBar()
    }

    private fun showInitialLoading() {
        // A LOADING state caused by pull-to-refresh only hides the page retry row and resets the
        // flag, and any other LOADING shows the full-screen loader.
        when (isRefreshing) {
            true -> {
                pageLoadRetryViewHelper.hidePageLoadRetryView()
                isRefreshing = false
            }
            else -> requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view)
                .showLoading()
        }
    }

    /**
     * skipInitialValue ignores the text present when subscribing, debounce waits for a one-second
     * pause, and observeOn moves the result to the main thread before the adapter is touched.
     * Because distinctUntilChanged runs after debounce, typing "a", then "ab", then deleting back
     * to "a" within a second emits only "a", and if the previous emitted query was also "a",
     * nothing is emitted at all.
     */
    private fun searchWithDelay() {
        addDisposable(
            search.queryTextChanges()
                .skipInitialValue()
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
                .subscribe { text ->
                blockedAdapter.submitList(null) // clear the list before applying the new filter
                // The list is cleared first so results for the old filter do not show while the
                // view model reloads.
                viewModel.searchFilter = text.toString()
            }
        )
    }

    private fun showSearch() {
        search.showSearchMode()
        // Search mode hides the search icon, the up arrow and the title, and hideSearch restores
        // all three.
        searchMenuItem?.isVisible = false
        (activity as AppCompatActivity).supportActionBar?.let { actionbar ->
            actionbar.setDisplayHomeAsUpEnabled(false)
            actionbar.setDisplayShowTitleEnabled(false)
        }
    }

    private fun hideSearch() {
        search.hideSearchMode()
        searchMenuItem?.isVisible = true
        (activity as AppCompatActivity).supportActionBar?.let { actionbar ->
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setDisplayShowTitleEnabled(true)
        }
    }

    private fun onUsersUnblocked(unblockedUsers: Map<Int, SnsBlockedUser>?) {
        // A null or empty result shows nothing.
        if (unblockedUsers == null || unblockedUsers.isEmpty()) {
            return
        }
        val text = when {
            // Several users give a counted message, for example "3", while a single user is named
            // by fullName.
            unblockedUsers.size > 1 -> getString(R.string.sns_blocked_users_unblock_undo_multiple, unblockedUsers.size)
            else -> getString(
                R.string.sns_blocked_users_unblock_undo_single,
                unblockedUsers.values.first().fullName
            )
        }
        view?.let {
            Snackbar.make(it, text, Snackbar.LENGTH_SHORT)
                .setAction(io.wondrous.sns.core.R.string.btn_undo) {
                    // Undo passes the same map back to the view model to block those users again.
                    viewModel.blockUsers(unblockedUsers)
                }
                .show()
        }
    }

    private fun showUnblockDialog() {
        viewModel.blockedUsers.value?.let {
            // Requires at least one selected user, because with none, first() below throws
            // NoSuchElementException.
            val selectedUsers = it.filter { it.isSelected }
            val message = when {
                selectedUsers.size > 1 -> getString(
                    R.string.sns_blocked_users_unblock_dialog_body,
                    selectedUsers.size
                )
                else -> getString(
                    R.string.sns_blocked_user_unblock_dialog_body,
                    selectedUsers.first().fullName
                )
            }
            SimpleDialogFragment.Builder()
                .setTitle(R.string.sns_blocked_users_unblock_dialog_title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.sns_blocked_users_unblock_dialog_confirmation)
                .create()
                .show(fragmentManager, UNBLOCK_DIALOG_TAG, R.id.sns_request_confirm_unblock)
        }
    }

    private fun onUnblockModeChanged(isUnblockModeVisible: Boolean?) {
        // A null value is treated as false, so the action mode is finished.
        if (isUnblockModeVisible == true) {
            actionMode.startActionMode(activity as AppCompatActivity)
        } else {
            actionMode.finishActionMode()
        }
    }

    /**
     * Used for both list-load failures and unblock failures, and in either case Retry calls
     * onRetryClicked.
     */
    private fun showRetrySnackBar() {
        view?.let {
            Snackbar.make(it, R.string.sns_blocked_users_snack_bar_error, Snackbar.LENGTH_SHORT)
                .setAction(R.string.sns_blocked_users_snack_bar_retry) {
                    viewModel.onRetryClicked()
                }
                .show()
        }
    }

}
