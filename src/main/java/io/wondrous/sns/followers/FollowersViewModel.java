/*
 * View model for the followers list that loads a broadcast's followers page by page and checks
 * whether a follower blast can be sent. fetchFollowerBlastResponse runs the repository check on
 * the IO scheduler and turns success or failure into a Result. On the main thread it then
 * publishes either the data, wrapped in a LiveDataEvent, or the error, each to its own stream. A
 * flag stops a second check from starting while one is running.
 */
package io.wondrous.sns.followers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsFollowerBlast;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Inject;

public class FollowersViewModel extends AbsFollowersViewModel {

    private final MutableLiveData<LiveDataEvent<SnsFollowerBlast>> mFollowerBlastResponse = new MutableLiveData<>();
    private final MutableLiveData<Throwable> mFollowerBlastError = new MutableLiveData<>();
    /**
     * Set when the check subscribes and cleared when its result arrives, so repeated header clicks
     * during a pending check are ignored.
     */
    private boolean mFetchingBlastResponse = false;

    @Inject
    public FollowersViewModel(FollowRepository followRepository, ConfigRepository configRepository, SnsTracker tracker) {
        super(followRepository, configRepository, tracker);
    }

    @Override
    protected Single<PaginatedCollection<SnsUserDetails>> fetchFollowData(String broadcastId, int nextPage) {
        // The id passed in is used as the broadcast id for the followers query, together with the
        // page number.
        return getFollowRepository().getBroadcastFollowers(broadcastId, nextPage);
    }

    public LiveData<LiveDataEvent<SnsFollowerBlast>> getFollowerBlastResponse() {
        return mFollowerBlastResponse;
    }

    public LiveData<Throwable> getFollowerBlastError() {
        return mFollowerBlastError;
    }

    /**
     * onErrorReturn turns any repository failure into a failed Result, so every outcome reaches
     * the single success handler, where the flag is cleared; the flag can only stay set if the
     * stream never finishes.
     */
    public void fetchFollowerBlastResponse() {
        if (mFetchingBlastResponse) {
            return;
        }

        addDisposable(getFollowRepository()
                .canSendFollowersBlast()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(__ -> mFetchingBlastResponse = true)
                .map(Result::success)
                .onErrorReturn(Result::fail)
                .subscribe(result -> {
                    mFetchingBlastResponse = false;
                    // A non-null error goes to the error stream; any other result is published as
                    // data.
                    if (result.error != null) {
                        mFollowerBlastError.setValue(result.error);
                    } else {
                        mFollowerBlastResponse.setValue(new LiveDataEvent<>(result.data));
                    }
                }));
    }
}
