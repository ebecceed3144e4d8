/*
 * View model for the list of broadcasters the user follows. It loads pages from the repository and
 * unfollows a chosen set of users as one batch. unfollowUsers maps each item to its user id, makes
 * one unfollow call per id on the IO scheduler, and folds the boolean replies into a single flag.
 * If every reply is true, it tracks the event, signals completion and removes those items from the
 * current list. Any false reply or stream error signals failure instead.
 */
package io.wondrous.sns.followers;

import androidx.lifecycle.LiveData;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.UserItem;
import io.wondrous.sns.util.SingleEventLiveData;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class FollowingViewModel extends AbsFollowersViewModel {

    /**
     * Void streams: observers react to the signal alone, since no value is carried.
     */
    private SingleEventLiveData<Void> mUnfollowComplete = new SingleEventLiveData<>();
    private SingleEventLiveData<Void> mUnfollowError = new SingleEventLiveData<>();

    @Inject
    public FollowingViewModel(FollowRepository followRepository, ConfigRepository configRepository, SnsTracker tracker) {
        super(followRepository, configRepository, tracker);
    }

    @Override
    protected Single<PaginatedCollection<SnsUserDetails>> fetchFollowData(String userId, int token) {
        return getFollowRepository().getFollowingBroadcasters(userId, token);
    }

    public LiveData<Void> getUnfollowError() {
        return mUnfollowError;
    }

    public LiveData<Void> getUnfollowCompleted() {
        return mUnfollowComplete;
    }

    public void unfollowUsers(List<UserItem> users) {
        // flatMap lets the unfollow calls run at the same time, so replies may arrive in any
        // order; the fold below does not depend on order.
        addDisposable(Flowable.fromIterable(users)
                .map(follow -> follow.details.getUser().getObjectId())
                .flatMap(userId -> getFollowRepository().unfollowUser(userId).toFlowable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .collectInto(new AtomicBoolean(true), (hasSucceeded, eachSuccess) -> {
                    // The flag starts true and can only turn false. For example, replies true,
                    // false, true end as false. An empty list makes no calls and ends as true.
                    if (!eachSuccess) {
                        hasSucceeded.set(false);
                    }
                })
                .map(AtomicBoolean::get)
                .subscribe(hasSucceeded -> {
                    if (hasSucceeded) {
                        track(TrackingEvent.UNFOLLOWED);
                        mUnfollowComplete.call();
                        // The list is edited in place, and setFollowData is called only when
                        // removeAll actually dropped something.
                        List<UserItem> items = getFollowData().getValue();
                        if (items != null && items.removeAll(users)) {
                            setFollowData(items);
                        }
                    } else {
                        mUnfollowError.call();
                    }
                }, throwable -> {
                    // An error in any single call ends the whole batch here, so no item is removed
                    // even if some of the calls succeeded.
                    mUnfollowError.call();
                }));
    }
}
