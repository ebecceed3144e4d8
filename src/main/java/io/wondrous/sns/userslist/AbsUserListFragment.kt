/*
 * Shows a selectable, paged list of users in a screen with an optional search field in the action
 * bar, and runs a confirm-then-act flow on the users picked. Subclasses supply the view model, the
 * strings and the formatters. onViewCreated wires everything in order: the recycler, then action
 * mode, then search. View model LiveData feeds UsersAdapter, which is wrapped in a merge adapter
 * that also hosts the page load and retry rows. The action flow is: the action mode button, then
 * selectedUsersForAction, then the modal dialog, then onDialogFragmentDismissed with RESULT_OK,
 * then performActionOnSelectedUsers, then actionOnUsersSuccess, which may show an undo snackbar.
 */
package io.wondrous.sns.userslist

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
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.meetme.util.android.DialogDismissListener
import com.meetme.util.android.helper.InputHelper
import com.meetme.util.android.recyclerview.merge.RecyclerMergeAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.NetworkState
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.userslist.AbsUserListItem
import io.wondrous.sns.fragment.modalDialog
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.ui.DeleteActionMode
import io.wondrous.sns.ui.PageLoadRetryViewHelper
import io.wondrous.sns.ui.views.SnsSearchView
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.userslist.adapter.UserDiffItemCallback
import io.wondrous.sns.userslist.adapter.UsersAdapter
import io.wondrous.sns.util.OnBackPressedListener

import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * T is the concrete subclass, passed on to SnsDaggerFragment<T>, and U is the list item type. The
 * fragment receives the confirm dialog's result through DialogDismissListener and gets first claim
 * on back presses through OnBackPressedListener.
 */
abstract class AbsUserListFragment<T : AbsUserListFragment<T, U>, U: AbsUserListItem> : SnsDaggerFragment<T>(), DialogDismissListener, OnBackPressedListener {

    companion object {
        /**
         * Tag under which the confirm dialog is shown in showUsersActionDialog.
         */
        const val ACTION_DIALOG_TAG = "usersList:action"
        /**
         * Passed to showEmptySpecific when the content state is EMPTY_SEARCH_DATA, so that "no
         * search results" can look different from a list that is plainly empty.
         */
        const val VIEW_TYPE_NO_RESULTS = 1
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Read from onViewCreated onward, so a subclass must be able to provide it by then.
     */
    protected abstract val viewModel: AbsUsersListViewModel<U>

    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * Controls only whether the search menu item is visible. The search view is still installed
     * and its query stream still subscribed.
     */
    protected abstract val isSearchEnabled: Boolean

    /**
     * Stays null until onCreateOptionsMenu runs, which is why every use goes through ?.
     */
    private var searchMenuItem: MenuItem? = null

    private lateinit var usersAdapter: UsersAdapter<U>

    /**
     * Assigned in initSearchView, and only when the host activity has a support action bar.
     */
    private lateinit var search: SnsSearchView

    private lateinit var actionMode: DeleteActionMode

    lateinit var pageLoadRetryViewHelper: PageLoadRetryViewHelper

    private lateinit var mergeAdapter: RecyclerMergeAdapter

    /**
     * Set by pull-to-refresh and consumed by showInitialLoading. A refresh-triggered LOADING state
     * then skips the full-screen loader once.
     */
    private var isRefreshing: Boolean = false

    /**
     * String resource formatted with the number of users acted on, for the undo snackbar.
     */
    protected abstract val onMultipleUsersActionText: Int

    /**
     * String resource formatted with the single user's name, for the undo snackbar.
     */
    protected abstract val onUserActionText: Int

    /**
     * Confirm dialog title for one user, formatted with the user's name.
     */
    protected abstract val userActionDialogText: Int

    /**
     * Confirm dialog title for several users, formatted with the count.
     */
    protected abstract val multipleUserActionDialogText: Int

    protected abstract val positiveButtonTextForActionDialog: Int

    /**
     * Used as the confirm dialog's message, under the title from getActionConfirmationText.
     */
    @StringRes
    protected open val actionDialogHint: Int = R.string.sns_blocked_users_unblock_dialog_title

    protected open val actionDialogBody: Int? = null

    protected abstract val emptyViewText: Int

    /**
     * Handed to UsersAdapter to turn each item's date into display text.
     */
    protected abstract val dateFormatterForListItem: (Date) -> String

    /**
     * Optional per-item text builder that receives the item and its position. It is passed to the
     * adapter as is, including null.
     */
    protected open val descriptionFormatter: ((U, Int) -> String)? = null

    protected open val onLongClickListener: ((U, Int) -> Unit)? = null

    /**
     * When false, onActionPerformed shows no snackbar at all, so no undo is offered.
     */
    protected open val needShowUndoSnack = false

    protected open val diffItemCallback: UserDiffItemCallback<U> = UserDiffItemCallback()

    /**
     * Called only when savedInstanceState is null, so it is skipped when the fragment is restored
     * from saved state.
     */
    abstract fun initializeDataSourceFactory()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Later code casts activity to AppCompatActivity without checking, so a wrong host fails
        // here, at attach time.
        if (activity !is AppCompatActivity) throw IllegalAccessError("This fragment should be attached to AppCompatActivity")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_blocked_users, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view)
                .setOnRefreshListener {
                    // Marks the next initial LOADING state as refresh-driven before the view model
                    // reloads.
                    isRefreshing = true
                    viewModel.onRefresh()
                }

        setHasOptionsMenu(true)
        // The data source is set up before initRecyclerView subscribes to viewModel.users.
        if (savedInstanceState == null) {
            initializeDataSourceFactory()
        }
        // Must run before initUsersAction and initSearchView, because both use usersAdapter and
        // mergeAdapter, which this step assigns.
        initRecyclerView()
        initUsersAction()
        initSearchView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_action_mode_search, menu)
        searchMenuItem = menu.findItem(R.id.menu_search)
        // Hidden when the subclass disables search.
        searchMenuItem?.isVisible = isSearchEnabled
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up button behaves like back.
                activity?.onBackPressed()
            }
            R.id.menu_search -> {
                showSearch()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onBackPressed(): Boolean {
        // While search is open, back only closes it and reports the press as consumed. Otherwise
        // the host handles it.
        return if (search.visibility == View.VISIBLE) {
            hideSearch()
            true
        } else {
            false
        }
    }

    override fun onDialogFragmentDismissed(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a positive result from this fragment's confirm dialog triggers the action. Cancel
        // or any other request code does nothing.
        if (requestCode == R.id.sns_request_confirm_unblock && resultCode == Activity.RESULT_OK) {
            viewModel.performActionOnSelectedUsers()
        }
    }

    private fun initRecyclerView() {
        /**
         * 1. Create simple {@link RecyclerView.Adapter}
         */
        usersAdapter =  UsersAdapter(
                imageLoader,
                { user, position ->
                    InputHelper.hideSoftInput(activity)
                    // Hides the keyboard, which search may have opened, before delegating to the
                    // overridable onUserClick.
                    onUserClick(user, position)
                },
                dateFormatterForListItem,
                descriptionFormatter,
                onLongClickListener,
                diffItemCallback
        )

        /**
         * 2. Initialize {@link RecyclerMergeAdapter}
         * It helps you add more views to {@link RecyclerView} after data {@link RecyclerView.Adapter}
         */
        mergeAdapter = RecyclerMergeAdapter()
        // User rows come from this data adapter. The merge adapter positions them first, so its
        // positions line up with those used by updateUsersListener.
        mergeAdapter.setDataAdapter(usersAdapter)

        /**
         * 3. Init helper for showing Loading/Retry views on {@link RecyclerView}
         */
        pageLoadRetryViewHelper = PageLoadRetryViewHelper(requireContext(), mergeAdapter) {
            // Runs when the user taps retry on the page load error row.
            viewModel.onRetryLoadPage()
        }

        /**
         * 4. Init {@link RecyclerView}
         */
        requireView().findViewById<RecyclerView>(R.id.sns_blocked_users_recycler_view)
                .layoutManager = LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.sns_blocked_users_recycler_view)
                .adapter = mergeAdapter

        val itemDecorator = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be resolved.
        itemDecorator.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.sns_divider_default_users_list)!!)
        requireView().findViewById<RecyclerView>(R.id.sns_blocked_users_recycler_view)
                .addItemDecoration(itemDecorator)
        requireView().findViewById<RecyclerView>(R.id.sns_blocked_users_recycler_view)
                .setHasFixedSize(true)

        /**
         * 5. Subscribe on list of all users chunks
         */
        viewModel.users.observe(this, Observer {
            // Each new list from the view model replaces the adapter's current list.
            usersAdapter.submitList(it)
        })

        viewModel.contentState.observe(this, Observer {
            onInitialContentStateChanged(it)
        })

        /**
         * 6. Subscribe on page load state
         */
        viewModel.pageLoad.observe(this, Observer {
            pageLoadRetryViewHelper.onPageStateChanged(it)
        })
    }

    private fun initUsersAction() {
        actionMode = DeleteActionMode()
        // Tells the view model when action mode ends, so it can leave selection mode.
        actionMode.finishListener = {
            viewModel.onFinishActionMode()
        }
        actionMode.actionListener = {
            when {
                // Menu items are matched by id. A null item, or any other id, is ignored.
                it?.itemId == R.id.menu_remove -> {
                    viewModel.onActionButtonClick()
                }
                it?.itemId == R.id.menu_select_all -> {
                    viewModel.changeAllUsersSelection(true)
                }
                it?.itemId == R.id.menu_deselect_all -> {
                    viewModel.changeAllUsersSelection(false)
                }
            }
        }

        viewModel.actionModeVisibility.observe(this, Observer {
            onActionModeChanged(it)
        })

        viewModel.actionModeSelectedUsersAmount.observe(this, Observer {
            // The action mode title shows the selected count, for example "3". It is blank when
            // the value is null.
            actionMode.title = it?.toString() ?: ""
        })

        // The view model reports single-row changes, such as one user's selection toggling. Only
        // that position is redrawn, and the user argument is ignored.
        viewModel.updateUsersListener = { _, position -> mergeAdapter.notifyItemChanged(position) }
        viewModel.actionOnUsersSuccess.observe(this, Observer {
            onActionPerformed(it)
        })

        viewModel.usersLoad.observe(this, Observer {
            onUsersLoadChange(it)
        })

        viewModel.actionOnUsersFailed.observe(this, Observer {
            // A failed action shows the same retry snackbar as a FAILED usersLoad state.
            showRetrySnackBar()
        })

        viewModel.isSelectAllModeActivated.observe(this, Observer {
            onSelectAllModeChanged(it)
        })

        viewModel.isNoOneUserSelected.observe(this, Observer {
            onNoOneSelectedChanged(it)
        })

        viewModel.selectedUsersForAction.observe(this, Observer {
            // A pending selection opens the confirm dialog.
            showUsersActionDialog(it)
        })
    }

    private fun initSearchView() {
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.let {
            // set custom view
            with(actionBar) {
                setDisplayShowCustomEnabled(true)
                // The custom search layout replaces the title area. Zeroing the parent Toolbar's
                // insets lets it span the full width, and the cast assumes that parent is a
                // Toolbar.
                setCustomView(R.layout.sns_search_view)
                (customView?.parent as Toolbar).setContentInsetsAbsolute(0,0)
            }

            search = (actionBar.customView as SnsSearchView)
                .also {
                    // Starts hidden and appears only through showSearch.
                    it.visibility = View.GONE
                    it.layoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT)
                    it.setSearchHint(getString(R.string.sns_blocked_users_search_hint))
                    it.setOnSearchHintIconClickListener { hideSearch() }
                    it.setOnSearchCloseClickListener{
                        hideSearch()
                        // Returns false after closing the search.
                        false
                    }
                }

            // Subscribed once here, for the life of the fragment's disposables.
            searchWithDelay()
        }
    }

    private fun onSelectAllModeChanged(isSelectAllModeActivated: Boolean) {
        // The select-all option is hidden while select-all mode is active. Every row is redrawn so
        // its selection state matches.
        actionMode.isSelectAllVisible = !isSelectAllModeActivated
        mergeAdapter.notifyDataSetChanged()
    }

    private fun onNoOneSelectedChanged(isNoOneUserSelected: Boolean) {
        // Deselect-all and the action icon appear only while at least one user is selected.
        actionMode.isDeselectAllVisible = !isNoOneUserSelected
        actionMode.changeDeleteIconVisibility(!isNoOneUserSelected)
    }

    private fun onInitialContentStateChanged(it: UsersListContentState?) {
        when(it) {
            UsersListContentState.LOADING -> showInitialLoading()
            UsersListContentState.NO_LOADING -> requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).hideLoading()
            UsersListContentState.CONTENT -> requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).showContent()
            UsersListContentState.EMPTY_DATA -> showEmptyView()
            UsersListContentState.EMPTY_SEARCH_DATA -> requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).showEmptySpecific(VIEW_TYPE_NO_RESULTS)
            UsersListContentState.ERROR -> requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).showErrorGeneric()
            UsersListContentState.ERROR_NO_INTERNET -> requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).showErrorNetwork()
            // A null state leaves the view unchanged.
            null -> {}
        }
    }

    private fun showEmptyView() {
        requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).showEmptyGeneric()
        // Replaces the generic empty text with the subclass's wording after the empty state is
        // shown.
        requireView().findViewById<TextView>(R.id.sns_empty_view).text = getString(emptyViewText)
    }

    private fun onUsersLoadChange(networkState: NetworkState?) {
        // A null state, or any unlisted status, changes nothing. CANCELED hides the progress bar
        // without the error snackbar that FAILED shows.
        when(networkState?.status) {
            NetworkState.Status.LOADING -> requireView().findViewById<ProgressBar>(R.id.sns_blocked_users_progress_bar).visibility = View.VISIBLE
            NetworkState.Status.SUCCESS -> requireView().findViewById<ProgressBar>(R.id.sns_blocked_users_progress_bar).visibility = View.GONE
            NetworkState.Status.FAILED -> showActionFail()
            NetworkState.Status.CANCELED -> requireView().findViewById<ProgressBar>(R.id.sns_blocked_users_progress_bar).visibility = View.GONE
            else -> {}
        }
    }

    private fun showActionFail() {
        requireView().findViewById<ProgressBar>(R.id.sns_blocked_users_progress_bar).visibility = View.GONE
        showRetrySnackBar()
    }

    private fun showInitialLoading() {
        // On a refresh, the paging loading or retry row is cleared instead of showing the
        // full-screen loader. The flag is then reset, so the next LOADING state shows the loader
        // again.
        if (isRefreshing) {
            pageLoadRetryViewHelper.hidePageLoadRetryView()
            isRefreshing = false
        } else {
            requireView().findViewById<SnsMultiStateView>(R.id.sns_blocked_users_multi_state_view).showLoading()
        }
    }

    private fun searchWithDelay() {
        // skipInitialValue stops the current text from firing a search on subscribe. Debounce
        // waits for 1 second of no typing and emits off the main thread, hence observeOn.
        // distinctUntilChanged then drops repeats: typing "ab", then "abc", then back to "ab"
        // within a second yields "ab" again, which is dropped.
        search
            .queryTextChanges()
            .skipInitialValue()
            .debounce(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .subscribe {
                // Clears the shown list before the view model reloads with the new filter.
                usersAdapter.submitList(null)
                viewModel.searchFilter = it.toString()
            }
            .let { addDisposable(it) }
    }

    open protected fun onActionPerformed(users: Map<Int, U>?) {
        // Builds a message only for a non-empty map with undo enabled. A map of 3 users uses
        // onMultipleUsersActionText with 3, while a map of 1 user uses onUserActionText with that
        // user's name.
        val snackMessage = if (!users.isNullOrEmpty() && needShowUndoSnack) {
            if (users.size > 1) {
                getString(onMultipleUsersActionText, users.size)
            } else {
                getString(onUserActionText, users.values.first().name) // here the map contains exactly one element
            }
        } else null

        // Without a message, nothing is shown and undo is not offered.
        snackMessage ?: return
        view?.let {
            Snackbar.make(it, snackMessage, Snackbar.LENGTH_LONG)
            .setAction(R.string.btn_undo) {
                // users is non-null here, because a message is built only from a non-empty map.
                // The same map is sent back so the view model can undo exactly those users.
                viewModel.undoAction(users!!)
            }
            .show()
        }

    }

    private fun showSearch() {
        // While search is open, its menu item, the up arrow and the title are hidden. hideSearch
        // restores all three.
        search.showSearchMode()
        searchMenuItem?.isVisible = false

        with((activity as AppCompatActivity).supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(false)
            this?.setDisplayShowTitleEnabled(false)
        }
    }

    private fun hideSearch() {
        search.hideSearchMode()
        searchMenuItem?.isVisible = true

        with((activity as AppCompatActivity).supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(true)
            this?.setDisplayShowTitleEnabled(true)
        }
    }

    protected open fun showUsersActionDialog(event: LiveDataEvent<List<U>>) {
        // The dialog opens only when getContentIfNotHandled yields a list. The request code passed
        // to show is the one onDialogFragmentDismissed checks for.
        event.getContentIfNotHandled()?.let {
            modalDialog(requireActivity()) {
                title = getActionConfirmationText(it)
                message = getString(actionDialogHint)
                positiveBtn = getString(positiveButtonTextForActionDialog)
                negativeBtn = getString(R.string.cancel)
                themeStyle = R.style.Sns_ModalDialogTheme_UsersList
            }
                    .show(requireFragmentManager(), ACTION_DIALOG_TAG, R.id.sns_request_confirm_unblock)
        }
    }

    protected fun getActionConfirmationText(selectedUsers: List<U>): String {
        // Two or more users give a counted title, such as the count 2. A single user gives a title
        // with that user's name, and an empty list makes first() throw NoSuchElementException.
        return if (selectedUsers.size > 1) {
            getString(multipleUserActionDialogText, selectedUsers.size)
        } else {
            getString(userActionDialogText, selectedUsers.first().name)
        }
    }

    private fun onActionModeChanged(actionModeVisibility: Boolean?) {
        // Both null and false end action mode.
        if (actionModeVisibility == true) {
            actionMode.startActionMode(activity as AppCompatActivity)
        } else {
            actionMode.finishActionMode()
        }
    }

    private fun showRetrySnackBar() {
        view?.let {
            Snackbar.make(it, R.string.sns_blocked_users_snack_bar_error, Snackbar.LENGTH_LONG)
                .setAction(R.string.sns_blocked_users_snack_bar_retry) {
                    // Lets the view model retry the failed load or action.
                    viewModel.onRetryClicked()
                }
                .show()
        }
    }

    /**
     * Subclasses may override this. By default it forwards the clicked user and position to the
     * view model.
     */
    protected open fun onUserClick(user: U, position: Int) {
        viewModel.onUserClick(user, position)
    }
}
