/*
 * Holds the state behind a bouncer list screen: a paged list of the current user's bouncers,
 * loading, empty and removal flags, and one-shot profile navigation events, all exposed as
 * LiveData. fetchBouncers resolves the current user, asks the bouncer repository for a page of
 * PAGE_SIZE entries starting at the cursor in mScore, and turns the entries into UserItem rows on
 * the main thread. The map step moves mScore forward, so each call depends on the previous one
 * having finished. removeBouncers and showProfile run their own pipelines and report back through
 * separate LiveData. Every subscription except the follow and unfollow calls goes into
 * mDisposables, which onCleared disposes.
 */
package io.wondrous.sns.bouncers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.meetme.util.Strings;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.config.CrossNetworkCompatibilityConfig;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.UserItem;
import io.wondrous.sns.util.SingleEventLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class BouncersViewModel extends ViewModel {

    /**
     * Number of bouncers requested per page, passed to the repository on every fetch.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Cursor value used to request the first page.
     */
    public static final String INITIAL_SCORE = "0";

    private BouncerRepository mBouncerRepository;
    private ProfileRepository mProfileRepository;
    private FollowRepository mFollowRepository;
    private ConfigRepository mConfigRepository;
    private RxTransformer mRxTransformer;
    private SnsTracker mTracker;

    private MutableLiveData<List<UserItem>> mBouncers = new MutableLiveData<>();
    private MediatorLiveData<Boolean> mIsLoading = new MediatorLiveData<>();
    private SingleEventLiveData<Boolean> mRemovalResult = new SingleEventLiveData<>();
    private MutableLiveData<Boolean> mIsEmpty = new MutableLiveData<>();

    private CompositeDisposable mDisposables = new CompositeDisposable();
    private MutableLiveData<LiveDataEvent<SnsUserDetails>> mShowHostAppProfile = new MutableLiveData<>();
    private MutableLiveData<LiveDataEvent<SnsUserDetails>> mShowMiniProfile = new MutableLiveData<>();

    /**
     * Paging cursor shared by fetchBouncers, its map step and getScore; it holds the response
     * score while more pages exist and is null after the last page or a failed fetch.
     */
    private String mScore = null;

    /**
     * True when the last fetch failed and its error was turned into an empty page.
     */
    private boolean mFetchFailed;

    @Inject
    public BouncersViewModel(
            BouncerRepository bouncerRepository,
            ProfileRepository profileRepository,
            FollowRepository followRepository,
            ConfigRepository configRepository,
            RxTransformer rxTransformer,
            SnsTracker tracker) {
        mBouncerRepository = bouncerRepository;
        mProfileRepository = profileRepository;
        mFollowRepository = followRepository;
        mConfigRepository = configRepository;
        mRxTransformer = rxTransformer;
        mTracker = tracker;

        // Any new list value ends the loading state, so callers only need to set loading to true
        // before a fetch.
        mIsLoading.addSource(mBouncers, l -> mIsLoading.setValue(false));
    }

    public LiveData<List<UserItem>> getBouncers() {
        return mBouncers;
    }

    public LiveData<Boolean> getRemovalResult() {
        return mRemovalResult;
    }

    public LiveData<Boolean> hasEmptyResult() {
        return mIsEmpty;
    }

    /**
     * startFromScratch restarts paging from INITIAL_SCORE and makes a non-empty result replace the
     * rows already shown instead of being appended.
     */
    public void fetchBouncers(boolean startFromScratch) {
        // A fresh start, or a cursor that Strings.isEmpty reports as empty, falls back to
        // INITIAL_SCORE; otherwise the page continues from the score the previous response left.
        mScore = Strings.isEmpty(mScore) || startFromScratch ? INITIAL_SCORE : mScore;
        mIsLoading.setValue(true);
        // Reset here so isFetchFailed reflects only the latest fetch; the error handler below sets
        // it again.
        mFetchFailed = false;
        mDisposables.add(
                mProfileRepository.getCurrentUser()
                        .flatMap(user -> mBouncerRepository.getBouncersWithUserDetails(user.getObjectId(), mScore, PAGE_SIZE))
                        .map(new Function<PaginatedCollection<SnsUserDetails>, List<UserItem>>() {
                            @Override
                            public List<UserItem> apply(PaginatedCollection<SnsUserDetails> response) throws Exception {
                                // The cursor moves forward inside the pipeline; for example, a
                                // response with more pages and score "20" makes the next call
                                // request from "20", while a last page leaves null.
                                mScore = (response.hasMore()) ? response.getScore() : null;
                                List<UserItem> userItems = new ArrayList<>(response.getObjects().size());
                                for (SnsUserDetails user : response.getObjects()) {
                                    UserItem item = new UserItem(user);
                                    userItems.add(item);
                                }
                                return userItems;
                            }
                        })
                        .onErrorReturn(error -> {
                            // A failure becomes an empty page, so the subscriber raises the empty
                            // flag and ends loading instead of receiving an error, and the cursor
                            // is dropped.
                            mScore = null;
                            mFetchFailed = true;
                            return new ArrayList<>();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(items -> {
                            // An empty page raises the empty flag and ends the loading state; the
                            // list and any rows from earlier pages stay as they were.
                            if (items.isEmpty()) {
                                mIsEmpty.setValue(true);
                                mIsLoading.setValue(false);
                            } else {
                                // The first page finds no list and publishes the mapped list
                                // directly; later pages change the current list in place, so 10
                                // shown rows plus a page of 4 publish the same list instance
                                // holding 14.
                                List<UserItem> actualItems = mBouncers.getValue();
                                if (actualItems != null) {
                                    if (startFromScratch) {
                                        actualItems.clear();
                                    }
                                    actualItems.addAll(items);
                                    items = actualItems;
                                }
                                // Setting the list also ends loading through the mediator source
                                // added in the constructor.
                                mBouncers.setValue(items);
                                mIsEmpty.setValue(false);
                                mIsLoading.setValue(false);
                            }
                        })
        );

    }

    /**
     * Null means the last fetch reached the end of the list or failed.
     */
    public String getScore() {
        return mScore;
    }

    public boolean isLoading() {
        // Null before any fetch counts as not loading.
        return Boolean.TRUE.equals(mIsLoading.getValue());
    }

    public boolean isFetchFailed() {
        return mFetchFailed;
    }

    /**
     * Sends one removeBouncer request per id, merged without any guaranteed order, and combines
     * the answers with AND into an AtomicBoolean that starts true. Any false answer makes the
     * result false, and any error reports false through the error handler. An empty id list
     * reports true.
     */
    public void removeBouncers(List<String> bouncerIds) {
        mDisposables.add(
                Flowable.fromIterable(bouncerIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(bouncerId -> mBouncerRepository.removeBouncer(bouncerId, null).toFlowable())
                .collectInto(new AtomicBoolean(true), (atomicResult, result) -> {
                    if (!result) {
                        atomicResult.set(false);
                    }
                })
                .map(atomicResult -> atomicResult.get())
                .subscribe(result -> {
                    if (result) {
                        // Tracked once per call, and only when every removal succeeded.
                        mTracker.track(TrackingEvent.REMOVE_BOUNCER);
                    }
                    // One result is published per removeBouncers call.
                    mRemovalResult.setValue(result);
                }, throwable -> {
                    mRemovalResult.setValue(false);
                })
        );
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes any fetch, removal or profile lookup still running; the follow and unfollow
        // calls are not in this container, so they keep running.
        mDisposables.clear();
    }

    /**
     * isFollowing is the current state, so true sends an unfollow and false sends a follow with
     * the given reference. Both results are dropped by the stub subscriber, and neither call is
     * tracked in mDisposables.
     */
    public void changeFollowingStatus(String userId, boolean isFollowing, String reference) {
        if (isFollowing) {
            mFollowRepository.unfollowUser(userId)
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        } else {
            mFollowRepository.followUser(userId, reference, null)
                    .compose(mRxTransformer.composeSingleSchedulers())
                    .subscribe(SingleSubscriber.stub());
        }
    }

    /**
     * Uses the cross-network config to decide, from the user's social network name, whether the
     * host app shows the profile or a mini profile is shown. If the config lookup fails, the
     * result falls back to TRUE, so the host app profile is chosen.
     */
    public void showProfile(SnsUserDetails user) {
        final String networkName = user.getSocialNetwork().name();
        mDisposables.add(mConfigRepository.getCrossNetworkCompatibilityConfig()
                .map((CrossNetworkCompatibilityConfig config) -> config.shouldHostAppDisplayProfile(networkName))
                .onErrorReturnItem(Boolean.TRUE) // Avoid exceptions
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (Boolean.TRUE.equals(result)) {
                        // Each request is wrapped in a new LiveDataEvent, so a user chosen twice
                        // in a row still produces a second event.
                        mShowHostAppProfile.postValue(new LiveDataEvent<>(user));
                    } else {
                        mShowMiniProfile.postValue(new LiveDataEvent<>(user));
                    }
                }));
    }

    public LiveData<LiveDataEvent<SnsUserDetails>> getShowHostAppProfile() {
        return mShowHostAppProfile;
    }

    public LiveData<LiveDataEvent<SnsUserDetails>> getShowMiniProfile() {
        return mShowMiniProfile;
    }
}
