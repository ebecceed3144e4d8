/*
 * Base view model for a paged, selectable users list. setDataSourceFactory must run first: it
 * builds the paged users LiveData, hooks the factory's load listeners, and combines the initial
 * load state with the list into contentState. Clicks and long clicks drive an action mode that
 * flips each item's isSelected flag and keeps a selected count plus select-all and none-selected
 * flags. Subclasses run the actual action and report back through onActionSuccess, onActionFail or
 * onUndoUsersActionFail, which keep a single retry closure for onRetryClicked.
 */
package io.wondrous.sns.userslist

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.disposables.CompositeDisposable
import io.wondrous.sns.NetworkState
import io.wondrous.sns.Retryable
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.userslist.AbsUserListItem
import io.wondrous.sns.util.extensions.isNetworkException

/**
 * Subclasses supply performActionOnUsers and undoAction; everything else, including selection
 * bookkeeping and content state, is shared here.
 */
abstract class AbsUsersListViewModel<U : AbsUserListItem>(private val appSpecifics: SnsAppSpecifics) : ViewModel() {

    companion object {
        /**
         * Gives pages of 10, an initial load hint of 20 and a prefetch distance of 10 items.
         */
        private const val PAGE_SIZE = 10
        private const val TAG = "AbsUsersListViewModel"
    }

    /**
     * Assigned only in setDataSourceFactory; reading it earlier throws because it is lateinit, as
     * do searchFilter, onRefresh and invalidateDataSource, which reach it or sourceFactory.
     */
    lateinit var users: LiveData<PagedList<U>>
    protected lateinit var sourceFactory: AbsUsersListDataSource.Factory<U>
    lateinit var contentState: LiveData<UsersListContentState>

    /**
     * Holds at most one retry; each stored closure clears itself before rerunning, so a second
     * retry click does nothing until another failure stores a new one.
     */
    private var lastFailedRequest: (() -> Unit)? = null

    protected val compositeDisposable = CompositeDisposable()

    val pageLoad = MutableLiveData<NetworkState>()

    val actionModeVisibility = MutableLiveData<Boolean>()

    val actionModeSelectedUsersAmount = MutableLiveData<Int>()
    val usersLoad = MutableLiveData<NetworkState>()
    val actionOnUsersFailed = MutableLiveData<Throwable>()

    var isSelectAllModeActivated = MutableLiveData<Boolean>()
    var isNoOneUserSelected = MutableLiveData<Boolean>()
    val handleUserClickWithoutActionMode = MutableLiveData<U>()
    val selectedUsersForAction = MutableLiveData<LiveDataEvent<List<U>>>()
    val actionOnUsersSuccess = MutableLiveData<Map<Int, U>>()


    /**
     * Updates user in adapter after selection was changed
     *
     * @param updatedUser - updated user
     * @param position - user position in list
     */
    var updateUsersListener: ((updatedUser: U, position: Int) -> Unit)? = null
    /**
     * The page cache is cleared and the query set before invalidation, so the new data source
     * loads fresh results for the query; getPagedListContentState also reads this value to choose
     * between the two empty states.
     */
    var searchFilter: String = ""
        set(newValue) {
            field = newValue
            sourceFactory.usersPagesCache.clear()
            sourceFactory.query = newValue
            invalidateDataSource()
        }

    fun setDataSourceFactory(factory: AbsUsersListDataSource.Factory<U>) {
        sourceFactory = factory
        // Placeholders are off, so the list's size counts only loaded users; toggleUserSelection
        // compares the selected count against that size, and onActionSuccess relies on get never
        // returning null.
        val config = PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setInitialLoadSizeHint(PAGE_SIZE * 2)
                .setPrefetchDistance(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build()
        users = LivePagedListBuilder(sourceFactory, config).build()

        val initialLoadState = MutableLiveData<NetworkState>()
        // Listeners use postValue, so the factory may invoke them from a background thread.
        sourceFactory.apply {
            initialLoadListener = { state: NetworkState ->
                initialLoadState.postValue(state)
                Unit
            }
            pageLoadListener = { pageState: NetworkState, usersPage: List<U>? ->
                onUsersPageLoaded(pageState, usersPage)
                Unit
            }
        }

        contentState = CompositeLiveData(object : CompositeLiveData.OnAnyChanged<UsersListContentState> {
            override fun evaluate(): UsersListContentState {
                return getContentState(initialLoadState.value, users.value)
            }
        }).addSources(true, users, initialLoadState)
    }

    /**
     * In select-all mode, new pages arrive already selected and the count grows by the page size:
     * with 20 selected and a page of 10, the count becomes 30. The count is only raised when it
     * already holds a value.
     */
    private fun onUsersPageLoaded(pageState: NetworkState, usersPage: List<U>?) {
        if (isSelectAllModeActivated.value == true && usersPage != null) {
            usersPage.forEach { it.isSelected = true }
            actionModeSelectedUsersAmount.value?.let { amountValue ->
                actionModeSelectedUsersAmount.postValue(amountValue + usersPage.size)
            }
        }
        pageLoad.postValue(pageState)
    }

    fun performActionOnSelectedUsers() {
        // Returns without calling the subclass when the list is missing or nothing is selected.
        val selectedUserIds = users.value
                ?.filter { it.isSelected }
                ?.map { it.id }
                ?.takeIf { it.isNotEmpty() }
            ?: return
        performActionOnUsers(selectedUserIds)
    }

    abstract fun performActionOnUsers(selectedUserIds: List<String>)

    /**
     * Handles click on user list item
     *
     * @param user user that was clicked
     * @param position position of clicked user
     */
    fun onUserClick(user: U, position: Int) {
        // A null or false action mode state counts as off, so the click is forwarded instead of
        // toggling selection.
        when (actionModeVisibility.value) {
            true -> toggleUserSelection(user, position)
            else -> handleUserClickWithoutActionMode.value = user
        }
    }

    fun onUserLongClick(user: U, position: Int) {
        // Only starts action mode; a long click while it is already shown is ignored.
        if (actionModeVisibility.value != true) {
            actionModeVisibility.value = true
            toggleUserSelection(user, position)
        }
    }

    fun onActionButtonClick() {
        // Unlike performActionOnSelectedUsers, this emits even when the selection is empty.
        val selectedUsersCount = users.value?.filter { it.isSelected } ?: return
        this.selectedUsersForAction.value = LiveDataEvent(selectedUsersCount)
    }

    fun onFinishActionMode() {
        // Positions are collected first and toggled afterwards; each toggle lowers the count, so
        // the last one sets isNoOneUserSelected and clears select-all before action mode is
        // hidden.
        val restoreSelectionPos = mutableListOf<Int>()
        users.value?.forEachIndexed { index, user ->
            if (user.isSelected) {
                restoreSelectionPos.add(index)
            }
        }
        restoreSelectionPos.forEach { position ->
            users.value?.get(position)?.let { toggleUserSelection(it, position) }
        }
        actionModeVisibility.value = false
    }

    fun onRetryLoadPage() {
        val dataSource = users.value?.dataSource
        if (dataSource is Retryable) {
            dataSource.retry()
        }
    }

    fun onRefresh() {
        // Subscriptions and cached pages are cleared before invalidating, so the reloaded source
        // starts without pending work or stale pages.
        actionModeVisibility.value = false
        actionModeSelectedUsersAmount.value = 0 // clear selection
        compositeDisposable.clear()
        sourceFactory.usersPagesCache.clear()
        invalidateDataSource()
    }

    /**
     * Retries failed action on users
     */
    fun onRetryClicked() {
        lastFailedRequest?.invoke()
    }

    /**
     * The retry clears the shown error, then calls undoAction with the same position-to-user map.
     */
    protected fun onUndoUsersActionFail(usersMap: Map<Int, U>, throwable: Throwable) {
        lastFailedRequest = {
            actionOnUsersFailed.value = null
            lastFailedRequest = null
            undoAction(usersMap)
        }
        actionOnUsersFailed.value = throwable
    }

    /**
     * Remembers a retry of the failed action and reports the error.
     *
     * @param users ids of users that action should be performed on
     * @param throwable error cause
     */
    protected fun onActionFail(users: List<String>, throwable: Throwable) {
        lastFailedRequest = {
            lastFailedRequest = null
            performActionOnUsers(users)
        }
        // Unlike the undo failure, this path reports through usersLoad rather than
        // actionOnUsersFailed.
        usersLoad.value = NetworkState.error(throwable)
    }

    abstract fun undoAction(users: Map<Int, U>)

    /**
     * Should be called if operation that was performed on users was successful
     */
    protected fun onActionSuccess() {
        // Walks positions from last to first; each selected user is deselected, recorded under its
        // position from before the reload, and dropped from the page cache, then one invalidation
        // reloads the list. The resulting map is what undoAction later receives.
        val successUsers = mutableMapOf<Int, U>()
        users.value?.run {
            for (i in (size - 1) downTo 0) {
                val user = get(i)!!
                if (user.isSelected) {
                    toggleUserSelection(user, i)
                    successUsers[i] = user
                    sourceFactory.usersPagesCache.remove(i)
                }
            }
            dataSource.invalidate()
        }
        actionOnUsersSuccess.value = successUsers
        usersLoad.value = NetworkState.SUCCESS
    }

    /**
     * Toggles user selection
     *
     * @param user user that was clicked
     * @param position position of clicked user
     */
    private fun toggleUserSelection(user: U, position: Int) {
        // Example: with 5 loaded users and 2 selected, deselecting one gives 1, so both flags
        // become false; selecting the fifth of 5 gives 5, which equals the size and turns
        // select-all on.
        user.isSelected = !user.isSelected
        updateUsersListener?.invoke(user, position)
        var amount = actionModeSelectedUsersAmount.value ?: 0

        amount = if (user.isSelected) amount + 1 else amount - 1

        actionModeSelectedUsersAmount.value = amount

        if (actionModeSelectedUsersAmount.value == 0) {
            isSelectAllModeActivated.value = false
            isNoOneUserSelected.value = true
        } else {
            if (actionModeSelectedUsersAmount.value == users.value?.size) {
                isSelectAllModeActivated.value = true
                isNoOneUserSelected.value = false
            } else {
                isSelectAllModeActivated.value = false
                isNoOneUserSelected.value = false
            }
        }
        // Covers toggles that happen while action mode is off, such as the first long click.
        if (actionModeVisibility.value != true) {
            actionModeVisibility.value = true
        }
    }

    /**
     * Toggles users selection
     *
     * @param isAllSelected isAllSelected param shows if action is 'select all' or 'unselect all'
     */
    fun changeAllUsersSelection(isAllSelected: Boolean) {
        // Counts only users loaded so far; pages loaded later are marked through
        // onUsersPageLoaded. Flags and count are posted, so observers see them after this call
        // returns.
        users.value?.forEach {
            it.isSelected = isAllSelected
        }
        isSelectAllModeActivated.postValue(isAllSelected)
        isNoOneUserSelected.postValue(!isAllSelected)
        actionModeSelectedUsersAmount.postValue(
            if (isAllSelected) users.value?.size else 0) // clears or fills selection
    }

    /**
     * Does nothing until the paged list has emitted at least once.
     */
    protected fun invalidateDataSource() {
        users.value?.run {
            dataSource.invalidate()
        }
    }

    private fun getContentState(initLoadState: NetworkState?, pagedList: PagedList<U>?): UsersListContentState {
        // A null status, before the data source reports anything, is shown as loading.
        return when (initLoadState?.status) {
            NetworkState.Status.LOADING -> UsersListContentState.LOADING
            NetworkState.Status.FAILED -> getErrorContentState(initLoadState.error)
            NetworkState.Status.SUCCESS -> getPagedListContentState(pagedList)
            NetworkState.Status.CANCELED -> UsersListContentState.NO_LOADING
            else -> UsersListContentState.LOADING
        }
    }

    private fun getErrorContentState(throwable: Throwable?): UsersListContentState {
        if (appSpecifics.isDebugging()) {
            Log.w(TAG, "Error Loading Users", throwable)
        }
        // Network exceptions become the no-internet state; any other error, or a null one, becomes
        // the generic error. Logging happens only in debug builds.
        return when (throwable != null && throwable.isNetworkException()) {
            true -> UsersListContentState.ERROR_NO_INTERNET
            else -> UsersListContentState.ERROR
        }
    }

    private fun getPagedListContentState(pagedList: PagedList<U>?): UsersListContentState {
        return when {
            // An empty result means no data when there is no search text, and an empty search when
            // there is.
            pagedList == null -> UsersListContentState.LOADING
            pagedList.isEmpty() -> when {
                searchFilter.isEmpty() -> UsersListContentState.EMPTY_DATA
                else -> UsersListContentState.EMPTY_SEARCH_DATA
            }
            else -> UsersListContentState.CONTENT
        }
    }

    override fun onCleared() {
        // Drops subscriptions, including any subclasses added to compositeDisposable, when the
        // view model is destroyed.
        compositeDisposable.clear()
    }
}
