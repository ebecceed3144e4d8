/*
 * Supplies the battles feed to LiveFeedBattlesFragment as paged LiveData built from
 * SnsDataSourceLiveFeedBattles.Factory, together with load errors, an emptiness flag and a loading
 * flag. The loading flag follows the lists themselves: reload invalidates the current data source,
 * its invalidation callback marks loading, and the next list built by LivePagedListBuilder clears
 * it. The current user is fetched on the io scheduler and held so isCurrentUser can compare ids.
 */
package io.wondrous.sns.feed2

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.model.battles.SnsBattle
import javax.inject.Inject

class LiveFeedBattlesViewModel @Inject constructor(
        factory: SnsDataSourceLiveFeedBattles.Factory,
        profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * Loads pages of 20 items, the first load included, with placeholders enabled.
     */
    private val pageConfig = PagedList.Config.Builder()
            .setPageSize(20)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(20)
            .build()

    val error: LiveData<Throwable> = factory.liveError

    private val _isLoading = MutableLiveData<Boolean>()
    private val isLoading: LiveData<Boolean> = _isLoading

    /**
     * A failed fetch completes without a value, so currentUser stays empty and isCurrentUser
     * returns false instead of the error reaching LiveData.
     */
    private val currentUser = LiveDataReactiveStreams.fromPublisher(
            profileRepository.currentUser
                    .subscribeOn(Schedulers.io())
                    .toMaybe()
                    .onErrorComplete()
                    .toFlowable()
    )

    /**
     * This empty observer keeps currentUser active, so it subscribes and holds a value with no UI
     * observing; onCleared removes it.
     */
    private val currentUserObserver = Observer<Any?> { }

    init {
        currentUser.observeForever(currentUserObserver)
    }

    /**
     * Declared after pageConfig and _isLoading because buildList reads both during construction;
     * placed earlier, they would still be null.
     */
    val data = buildList(factory)

    private val isEmpty = Transformations.map(data) {
        it.isEmpty()
    }

    fun isEmpty(): LiveData<Boolean> = isEmpty

    fun isLoading(): LiveData<Boolean> = isLoading

    /**
     * Does nothing before the first list has arrived.
     */
    fun reload() = data.value?.dataSource?.invalidate()

    /**
     * A null id never matches, even when no user has loaded.
     */
    public fun isCurrentUser(userId: String?) = userId != null && currentUser.value?.objectId == userId

    override fun onCleared() {
        currentUser.removeObserver(currentUserObserver)
        super.onCleared()
    }

    private fun buildList(battlesDataSourceFactory: SnsDataSourceLiveFeedBattles.Factory): LiveData<PagedList<SnsBattle>> {
        val data = LivePagedListBuilder(battlesDataSourceFactory, pageConfig)
                .setInitialLoadKey("0")
                .build()

        // Each new list ends loading; invalidating it marks a reload in progress
        return Transformations.map(data) {
            it.dataSource.addInvalidatedCallback {
                _isLoading.value = true
            }
            _isLoading.value = false
            it
        }
    }
}
