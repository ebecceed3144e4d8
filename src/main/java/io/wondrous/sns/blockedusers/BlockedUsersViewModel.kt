/*
 * Drives a paged list of blocked users with multi-select, unblocking and re-blocking. Pages come
 * from BlockedUsersDataSource.Factory, whose page cache this view model edits before invalidating
 * the data source so the list rebuilds from that cache. Each selection toggle flips a user's
 * isSelected, notifies updateBlockedUserListener and keeps a selected count that shows unblock
 * mode while it is above zero. Block and unblock requests go through the repository on
 * RxTransformer schedulers and are held in compositeDisposable. A failed request leaves a retry
 * closure for onRetryClicked, and contentState is recomputed whenever the initial load state or
 * the paged list changes.
 */
package io.wondrous.sns.blockedusers

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.meetme.util.annotation.Mockable
import com.meetme.utils.rxjava.plusAssign

import io.reactivex.disposables.CompositeDisposable
import io.wondrous.sns.NetworkState
import io.wondrous.sns.Retryable
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.RelationsRepository
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.extensions.isNetworkException
import io.wondrous.sns.userslist.UsersListContentState

import javax.inject.Inject

@Mockable
class BlockedUsersViewModel @Inject constructor(
    private val repository: RelationsRepository,
    private val rxTransformer: RxTransformer,
    private val appSpecifics: SnsAppSpecifics
) : ViewModel() {

    companion object {
        private const val PAGE_SIZE = 10
        private const val TAG = "BlockedUsersViewModel"
    }

    /**
     * Cleared by onRefresh, which disposes pending requests, so an unblock still in flight reports
     * CANCELED through its doOnDispose.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Each retry closure sets this back to null before resubmitting, so one failure can be retried
     * once unless the retry fails again.
     */
    private var lastFailedRequest: (() -> Unit)? = null

    val pageLoad = MutableLiveData<NetworkState>()

    val unblockModeVisibility = MutableLiveData<Boolean>()
    val unblockModeSelectedUsersAmount = MutableLiveData<Int>()

    val unblockedUsersLoad = MutableLiveData<NetworkState>()
    val blockedUsersFailed = MutableLiveData<Throwable>()
    // Unblocked users keyed by their former position in the list
    val unblockedUsersSuccess = MutableLiveData<Map<Int, SnsBlockedUser>>()
    /**
     * Receives the user and its list position after every selection toggle so that one row can be
     * redrawn.
     */
    var updateBlockedUserListener: ((SnsBlockedUser, Int) -> (Unit))? = null

    private val sourceFactory = BlockedUsersDataSource.Factory(repository)
    /**
     * Its current value also decides between EMPTY_DATA and EMPTY_SEARCH_DATA when the loaded list
     * is empty.
     */
    var searchFilter = ""
        set(value) {
            field = value
            // Cached pages belong to the old query, so they are dropped before the next data
            // source loads with the new one.
            sourceFactory.blockedUserPagesCache.clear()
            sourceFactory.query = value
            invalidateDataSource()
        }
    val blockedUsers: LiveData<PagedList<SnsBlockedUser>>
    val contentState: LiveData<UsersListContentState>

    init {
        // Pages of 10, an initial load hint of 20, prefetching within 10 items of the end, and no
        // placeholders, so size counts only loaded users.
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE * 2)
            .setPrefetchDistance(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
        blockedUsers = LivePagedListBuilder<String, SnsBlockedUser>(
            sourceFactory, pagedListConfig
        ).build()

        // postValue lets the factory's listeners report from any thread; initial load state feeds
        // contentState, and later page states go to pageLoad.
        val initLoadingState = MutableLiveData<NetworkState>()
        sourceFactory.initialLoadListener = { initLoadingState.postValue(it) }
        sourceFactory.pageLoadListener = { pageLoad.postValue(it) }

        contentState = CompositeLiveData<UsersListContentState>(
            object : CompositeLiveData.OnAnyChanged<UsersListContentState> {
                override fun evaluate(): UsersListContentState {
                    return getContentState(initLoadingState.value, blockedUsers.value)
                }
            }
        )
            .addSources(true, blockedUsers, initLoadingState)
    }

    fun onBlockedUserClick(blockedUser: SnsBlockedUser, position: Int) =
        toggleUserSelection(blockedUser, position)

    /**
     * Does nothing when no list has loaded yet or when no loaded user is selected.
     */
    fun unblockSelectedUsers() {
        blockedUsers.value?.let { blockedUsers ->
            val selectedUserIds = blockedUsers.filter { it.isSelected }
                .map { it.userId }
            if (selectedUserIds.isNotEmpty()) {
                unblockUsers(selectedUserIds)
            }
        }
    }

    /**
     * Going through toggleUserSelection brings the selected count back to 0 and hides unblock
     * mode.
     */
    fun onFinishActionMode() {
        blockedUsers.value?.forEachIndexed { index, blockedUser ->
            if (blockedUser.isSelected) {
                toggleUserSelection(blockedUser, index)
            }
        }
    }

    /**
     * Only a data source that implements Retryable can be retried; any other is left alone.
     */
    fun onRetryLoadPage() {
        blockedUsers.value?.dataSource?.let {
            if (it is Retryable) {
                it.retry()
            }
        }
    }

    /**
     * Resets unblock mode, cancels pending requests and drops every cached page, so the list
     * reloads from the repository.
     */
    fun onRefresh() {
        unblockModeVisibility.postValue(false)
        unblockModeSelectedUsersAmount.postValue(0)

        compositeDisposable.clear()
        sourceFactory.blockedUserPagesCache.clear()
        invalidateDataSource()
    }

    /**
     * Keys are the positions the users held before, as in the map posted by onUnblockSuccess.
     * Inserting in ascending key order keeps each index valid: for {5: A, 2: B}, B goes in at 2
     * and then A at 5.
     */
    fun blockUsers(users: Map<Int, SnsBlockedUser>) {
        compositeDisposable += repository.blockUsers(users.values.map { it.userId })
            .compose(rxTransformer.completableSchedulers())
            .subscribe({
                users.toSortedMap().forEach {
                    sourceFactory.blockedUserPagesCache.add(it.key, it.value)
                }
                invalidateDataSource()
            }, { onBlockUsersFailed(users, it) })
    }

    fun onRetryClicked() {
        lastFailedRequest?.let { it() }
    }

    private fun unblockUsers(blockedUserIds: List<String>) {
        // Set with value rather than postValue, so this must run on the main thread.
        unblockedUsersLoad.value = NetworkState.LOADING
        compositeDisposable += repository.unblockUsers(blockedUserIds)
            .compose(rxTransformer.completableSchedulers())
            .doOnDispose {
                unblockedUsersLoad.postValue(NetworkState.CANCELED)
            }
            .subscribe({ onUnblockSuccess() }, { onUnblockFailed(blockedUserIds, it) })
    }

    /**
     * The retry clears the posted failure by posting null before it blocks the same users again.
     */
    private fun onBlockUsersFailed(unblockedUsers: Map<Int, SnsBlockedUser>, throwable: Throwable) {
        lastFailedRequest = {
            blockedUsersFailed.postValue(null)
            lastFailedRequest = null

            blockUsers(unblockedUsers)
        }
        blockedUsersFailed.postValue(throwable)
    }

    private fun onUnblockFailed(blockedUsersIds: List<String>, throwable: Throwable) {
        lastFailedRequest = {
            lastFailedRequest = null

            unblockUsers(blockedUsersIds)
        }

        unblockedUsersLoad.postValue(NetworkState.error(throwable))
    }

    /**
     * Each selected user is deselected, recorded under its index and removed from the cache. For
     * selections at 1 and 3, index 3 goes first, then 1. After invalidation, the map is posted so
     * blockUsers can put the users back where they were.
     */
    private fun onUnblockSuccess() {
        val unblockedUsers = mutableMapOf<Int, SnsBlockedUser>()

        blockedUsers.value?.let { currentPagedList ->
            // reversed iteration so that removals from the cache don't shift the remaining indices
            for (index in currentPagedList.size - 1 downTo 0) {
                // Relies on every index below size holding a loaded item.
                val blockedUser = currentPagedList[index]!!
                if (blockedUser.isSelected) {
                    toggleUserSelection(blockedUser, index)
                    unblockedUsers[index] = blockedUser
                    sourceFactory.blockedUserPagesCache.remove(index)
                }
            }
            currentPagedList.dataSource.invalidate()
        }

        unblockedUsersSuccess.postValue(unblockedUsers)
        unblockedUsersLoad.postValue(NetworkState.SUCCESS)
    }

    /**
     * The count starts from 0 when unset and moves by one per toggle: with 1 selected, deselecting
     * gives 0 and hides unblock mode.
     */
    private fun toggleUserSelection(blockedUser: SnsBlockedUser, position: Int) {
        blockedUser.isSelected = !blockedUser.isSelected
        updateBlockedUserListener?.invoke(blockedUser, position)

        var selectedUsersAmount = unblockModeSelectedUsersAmount.value ?: 0
        selectedUsersAmount += (if (blockedUser.isSelected) 1 else -1)
        unblockModeSelectedUsersAmount.value = selectedUsersAmount

        val unblockModeVisible = selectedUsersAmount > 0
        // Visibility is only written when it changes, so observers are not fed repeated values.
        if (unblockModeVisibility.value ?: false != unblockModeVisible) {
            unblockModeVisibility.value = unblockModeVisible
        }
    }

    private fun invalidateDataSource() {
        blockedUsers.value?.dataSource?.invalidate()
    }

    /**
     * No state yet maps to LOADING, and so does any status not listed, because the when yields
     * null. SUCCESS defers to the list, CANCELED maps to NO_LOADING, and FAILED maps through the
     * error.
     */
    private fun getContentState(initLoadState: NetworkState?, pagedList: PagedList<SnsBlockedUser>?): UsersListContentState =
        initLoadState?.let { initNetworkState ->
            when (initNetworkState.status) {
                NetworkState.Status.LOADING -> UsersListContentState.LOADING
                NetworkState.Status.SUCCESS -> {
                    getPagedListContentState(pagedList)
                }
                NetworkState.Status.CANCELED -> UsersListContentState.NO_LOADING
                NetworkState.Status.FAILED -> getErrorContentState(initNetworkState.error)
                else -> null
            }
        } ?: UsersListContentState.LOADING

    /**
     * Network exceptions map to ERROR_NO_INTERNET, and any other or null error maps to ERROR;
     * logging happens only in debug mode.
     */
    private fun getErrorContentState(throwable: Throwable?): UsersListContentState {
        if (appSpecifics.isDebugging()) Log.w(TAG, "Error Loading Blocked Users", throwable)
        return throwable?.let {
            if (it.isNetworkException()) UsersListContentState.ERROR_NO_INTERNET else UsersListContentState.ERROR
        } ?: UsersListContentState.ERROR
    }

    /**
     * A non-empty list is CONTENT. An empty list with no filter is EMPTY_DATA, with a filter it is
     * EMPTY_SEARCH_DATA, and no list yet is LOADING.
     */
    private fun getPagedListContentState(pagedList: PagedList<SnsBlockedUser>?): UsersListContentState =
        pagedList?.let {
            when {
                it.isNotEmpty() -> UsersListContentState.CONTENT
                searchFilter.isEmpty() -> UsersListContentState.EMPTY_DATA
                else -> UsersListContentState.EMPTY_SEARCH_DATA
            }
        } ?: UsersListContentState.LOADING
}
