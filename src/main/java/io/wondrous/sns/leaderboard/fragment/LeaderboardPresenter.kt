/*
 * Drives a leaderboard screen. The slice chosen in onTimeSliceChanged is kept in a
 * BehaviorSubject. Refresh and pagination read its latest value, load leaders on io threads and
 * update the view on the main thread. Follow and unfollow change the view only after a successful
 * result, and selecting a user opens either live broadcasts or the profile. Every subscription
 * goes into one CompositeDisposable that is cleared on detach, and a slice must be set before
 * refresh or paginate, which read it with !!.
 */
package io.wondrous.sns.leaderboard.fragment

import com.meetme.utils.rxjava.plusAssign
import com.selvetor.rx.PaginationSubscriber
import com.selvetor.rx.StubSubscriber
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.data.exception.SnsMaintenanceException
import io.wondrous.sns.data.model.SnsFollow
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.leaderboard.LeaderboardSlice
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject

class LeaderboardPresenter @Inject constructor(
    private val view: LeaderboardMvp.View,
    private val model: LeaderboardMvp.Model
) : LeaderboardMvp.Presenter {

    /**
     * clear() disposes the current subscriptions but keeps the container usable if the view
     * attaches again.
     */
    private val disposables = CompositeDisposable()
    /**
     * Its value stays null until the first onTimeSliceChanged, and it replays the latest slice to
     * each new subscriber.
     */
    private val sliceSubject = BehaviorSubject.create<LeaderboardSlice>()

    override fun onViewDetached() {
        disposables.clear()
    }

    /**
     * Returns true only when a page load actually started. Each loaded page is appended with
     * addLeaders rather than replacing the list.
     */
    override fun onPaginate(resultEmitter: ObservableEmitter<Int>): Boolean {
        if (model.moreLeadersExists()) {
            disposables += model.loadMore(sliceSubject.value!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : PaginationSubscriber<List<SnsLeaderboardsUserDetails>>(resultEmitter) {
                    override fun onNext(viewers: List<SnsLeaderboardsUserDetails>) {
                        view.addLeaders(viewers)
                    }
                })

            return true
        } else {
            return false
        }
    }

    override fun onRefreshTriggered() {
        // The model is reset before loading, and the result replaces the list via setLeaders,
        // unlike onPaginate, which appends.
        model.reset()
        disposables += model.loadMore(sliceSubject.value!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : StubSubscriber<List<SnsLeaderboardsUserDetails>>() {
                override fun onNext(viewers: List<SnsLeaderboardsUserDetails>) {
                    when {
                        viewers.isNotEmpty() -> {
                            view.showDataState()
                            view.bindSelfUserPosition(model.getSelfUserPosition())
                            view.setLeaders(viewers)
                            view.scrollToTheTop()
                        }
                        else -> view.showEmptyState()
                    }
                }

                // Network failures are detected from the cause, not the throwable itself. For
                // example, a wrapped UnknownHostException shows the network state, while a
                // maintenance error is matched directly on the throwable.
                override fun onError(t: Throwable) {
                    super.onError(t)

                    when {
                        isNetworkException(t.cause) -> view.showNetworkErrorState()
                        t is SnsMaintenanceException -> view.showMaintenance()
                        else -> view.showErrorState()
                    }
                }
            })
    }

    /**
     * No schedulers are applied here. On success, the item itself is marked followed before its
     * row is refreshed.
     */
    override fun onFollowUser(user: SnsLeaderboardsUserDetails) {
        disposables += model.followUser(user.userDetails().user.objectId)
            .subscribeWith(object : StubSubscriber<SnsFollow>() {
                override fun onNext(t: SnsFollow) {
                    user.setFollowed(true)
                    view.updateUserFollowedState(user)
                }
            })
    }

    override fun onUnfollowUser(user: SnsLeaderboardsUserDetails) {
        disposables += model.unfollowUser(user.userDetails().user.objectId)
            .subscribeWith(object : StubSubscriber<Boolean>() {
                override fun onNext(t: Boolean) {
                    // A false result leaves the follow flag and the view unchanged.
                    if (t) {
                        user.setFollowed(false)
                        view.updateUserFollowedState(user)
                    }
                }
            })
    }

    override fun onFollowUser(parseId: String) {
        disposables += model.followUser(parseId)
            .subscribeWith(object : StubSubscriber<SnsFollow>() {
                override fun onNext(t: SnsFollow) {
                    view.updateUserFollowedState(parseId, true)
                }
            })
    }

    override fun onUnfollowUser(parseId: String) {
        disposables += model.unfollowUser(parseId)
            .subscribeWith(object : StubSubscriber<Boolean>() {
                override fun onNext(t: Boolean) {
                    if (t) {
                        view.updateUserFollowedState(parseId, false)
                    }
                }
            })
    }

    /**
     * The slice is published before refreshing, because onRefreshTriggered reads it from
     * sliceSubject.value.
     */
    override fun onTimeSliceChanged(slice: LeaderboardSlice) {
        sliceSubject.onNext(slice)

        view.showLoadingState()
        onRefreshTriggered()
    }

    /**
     * Ignore is what errors become, and the subscriber does nothing for it.
     */
    sealed class UserSelected {
        data class ShowProfile(val user: SnsUserDetails, val isUserMe: Boolean) : UserSelected()
        data class ShowBroadcast(val videos: List<SnsVideo>) : UserSelected()
        object Ignore : UserSelected()
    }

    /** Shows the user's active broadcasts if there are any, otherwise the user's profile. */
    internal fun fetchBroadcasts(details: SnsUserDetails): Observable<UserSelected> {
        // combineLatest emits only after both sources emit. An empty video list falls back to the
        // profile, with isUserMe true when the ids match.
        return Observable.combineLatest(
            model.getUserActiveBroadcasts(details.user.objectId),
            model.currentUserId(),
            BiFunction { videos: List<SnsVideo>, currentUserId: String ->
                if (videos.isEmpty()) UserSelected.ShowProfile(details, details.objectId == currentUserId)
                else UserSelected.ShowBroadcast(videos)
            })
    }

    override fun onUserSelected(details: SnsUserDetails) {
        disposables += sliceSubject.take(1)
            .flatMap { slice ->
                when {
                    // Broadcasts are looked up only for the NOW slice with the model flag on.
                    // Otherwise the profile opens directly.
                    LeaderboardSlice.NOW == slice && model.isLiveNowNavigateToStream -> fetchBroadcasts(details)
                    else -> model.currentUserId().map { currentUserId ->
                        UserSelected.ShowProfile(details, details.objectId == currentUserId)
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturnItem(UserSelected.Ignore)
            .subscribe { selected ->
                when {
                    selected is UserSelected.ShowProfile -> view.showProfile(selected.user, selected.isUserMe)
                    selected is UserSelected.ShowBroadcast -> view.navigateToBroadcast(selected.videos)
                }
            }
    }

    /**
     * A null cause or any other type counts as non-network.
     */
    private fun isNetworkException(cause: Throwable?): Boolean = when (cause) {
        is SocketTimeoutException,
        is UnknownHostException,
        is ConnectException -> true
        else -> false
    }
}
