/*
 * Removes the selected bouncers through BouncerRepository and supports undoing that removal. It
 * builds on the shared users-list view model, and every subscription is held in
 * compositeDisposable. performActionOnUsers removes all selected ids in one call, while undoAction
 * re-adds them one at a time and then restores them into the cached pages before reloading.
 */
package io.wondrous.sns.bouncersV2

import com.meetme.utils.rxjava.plusAssign
import io.reactivex.Flowable
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.BouncerRepository
import io.wondrous.sns.data.model.SnsBouncer
import io.wondrous.sns.data.model.userslist.SnsBouncerUserListItem
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.userslist.AbsUsersListViewModel
import javax.inject.Inject

class BouncersViewModel2 @Inject constructor(
    private val bouncerRepository: BouncerRepository,
    private val tracker: SnsTracker,
    private val rxTransformer: RxTransformer,
    appSpecifics: SnsAppSpecifics
) : AbsUsersListViewModel<SnsBouncerUserListItem>(appSpecifics) {

    /**
     * If any re-add fails, the collected result fails, and the whole map goes to
     * onUndoUsersActionFail without the cache being touched, even when some adds succeeded.
     */
    override fun undoAction(users: Map<Int, SnsBouncerUserListItem>) {
        // Only the ids are needed to re-add. The map keys are kept for restoring positions
        // afterwards.
        val usersIds = users.values.map { user -> user.id }
        // Re-add the removed bouncers, then put them back into the cached pages at their old positions
        compositeDisposable += Flowable.fromIterable(usersIds)
            .flatMap { id ->
                bouncerRepository.addBouncer(id, null).toFlowable()
            }
            .collectInto(ArrayList<SnsBouncer>()) { list, bouncer -> list.add(bouncer) }
            .compose<List<SnsBouncer>>(rxTransformer.composeSingleSchedulers<List<SnsBouncer>>())
            .subscribe({
                // Inserts in ascending position order, so each insert lands before the later ones
                // shift. For example, with positions 2 and 5, inserting 2 first leaves 5 pointing
                // at the intended slot.
                for (entry in users.toSortedMap()) {
                    sourceFactory.usersPagesCache.add(entry.key, entry.value)
                }
                // Reloads the paged list so that the restored entries appear.
                invalidateDataSource()
            }, { error ->
                onUndoUsersActionFail(users, error)
            })
    }

    override fun performActionOnUsers(selectedUserIds: List<String>) {
        compositeDisposable += bouncerRepository.removeBouncers(selectedUserIds, null)
            .compose(rxTransformer.composeSingleSchedulers())
            .subscribe({ result ->
                if (result) {
                    // Tracked only when the repository reports true. onActionSuccess is still
                    // called when it reports false.
                    tracker.track(TrackingEvent.REMOVE_BOUNCER)
                }
                // Errors pass the same ids to onActionFail.
                onActionSuccess()
            }) { error -> onActionFail(selectedUserIds, error) }
    }

}
