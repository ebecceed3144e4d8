/*
 * Holds the paged user list behind the followers screens, together with the live values the
 * fragment observes. fetchData asks the subclass's fetchFollowData for a page of ten from a score
 * cursor, then replaces or extends the list and stores the next cursor, or null after the last
 * page. canLoadMore reads that cursor and the loading flag. The empty flag is derived from the
 * list. The favorite-blast flag is read from live config when the view model is built. showProfile
 * picks a host-app or mini profile event from config. Subscriptions go into one
 * CompositeDisposable, which onCleared clears.
 */
package io.wondrous.sns.followers;

import androidx.annotation.CallSuper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.meetme.util.Strings;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.model.LiveDataEvent;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.ui.UserItem;

import java.util.ArrayList;
import java.util.List;

abstract class AbsFollowersViewModel extends ViewModel {

    /**
     * Number of users requested in each fetch.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Cursor sent for the first page; every restart puts mScore back to it.
     */
    private static final String INITIAL_SCORE = "0";

    /**
     * Cursor for the next page. It becomes null once a page reports no more, which turns
     * canLoadMore off and makes the next fetchData restart.
     */
    private String mScore = INITIAL_SCORE;

    private MutableLiveData<Boolean> mIsLoading = new MutableLiveData<>();
    private MutableLiveData<List<UserItem>> mData = new MutableLiveData<>();
    private MutableLiveData<Throwable> mError = new MutableLiveData<>();
    private MutableLiveData<LiveDataEvent<SnsUserDetails>> mShowHostAppProfile = new MutableLiveData<>();
    private MutableLiveData<LiveDataEvent<SnsUserDetails>> mShowMiniProfile = new MutableLiveData<>();
    private MutableLiveData<Boolean> mFavoriteBlastEnabled = new MutableLiveData<>();
    private LiveData<Boolean> mIsEmpty;

    private ConfigRepository mConfigRepository;
    private FollowRepository mFollowRepository;
    private SnsTracker mTracker;

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    AbsFollowersViewModel(
            FollowRepository followRepository,
            ConfigRepository configRepository,
            SnsTracker tracker) {
        mFollowRepository = followRepository;
        mConfigRepository = configRepository;
        mTracker = tracker;

        // Empty when there is no data
        mIsEmpty = Transformations.map(mData, input -> input == null || input.isEmpty());

        // A config error yields false, so the feature reads as off rather than leaving the value
        // unset.
        mDisposables.add(mConfigRepository.getLiveConfig()
                .map(LiveConfig::isFavoriteBlastEnabled)
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mFavoriteBlastEnabled::setValue)
        );
    }

    FollowRepository getFollowRepository() {
        return mFollowRepository;
    }

    // region Abstract
    protected abstract Single<PaginatedCollection<SnsUserDetails>> fetchFollowData(String featuredScore, int pageSize);
    // endregion

    // region Helpers for subclasses
    protected void track(TrackingEvent event) {
        mTracker.track(event);
    }

    void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }
    // endregion

    public LiveData<Boolean> isLoading() {
        return mIsLoading;
    }

    public LiveData<Boolean> isEmpty() {
        return mIsEmpty;
    }

    public LiveData<Throwable> getError() {
        return mError;
    }

    public LiveData<List<UserItem>> getFollowData() {
        return mData;
    }

    public LiveData<Boolean> isFavoriteBlastEnabled() {
        return mFavoriteBlastEnabled;
    }

    public boolean canLoadMore() {
        // Boolean.FALSE.equals treats a null loading value, before any fetch has started, as not
        // ready. Example: mScore "0" and loading false gives true; mScore null gives false.
        return !Strings.isEmpty(mScore) && Boolean.FALSE.equals(mIsLoading.getValue());
    }

    public void fetchData(final boolean refresh) {
        // Example: fetchData(true) sends "0" and replaces the list; a page with more stores its
        // score, and fetchData(false) sends that score and appends. After the last page mScore is
        // null, so the next fetchData(false) also restarts at "0".
        final boolean restart = refresh || Strings.isEmpty(mScore);
        if (restart) {
            mScore = INITIAL_SCORE;
        }
        mDisposables.add(fetchFollowData(mScore, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mIsLoading.setValue(true))
                .subscribe((page, throwable) -> {
                    if (throwable != null) {
                        // On error, the list and cursor keep their old values; the loading flag is
                        // still cleared below.
                        mError.setValue(throwable);
                    } else {
                        mScore = page.hasMore() ? page.getScore() : null;

                        List<UserItem> newData = fromResponse(page);
                        // A refresh or restart starts from a new list. Otherwise pages are appended to the
                        // current list in place, so the observer gets the same list instance.
                        List<UserItem> currentData = restart ? new ArrayList<>() : mData.getValue();
                        // currentData is null only when a non-restart fetch runs before any list
                        // was set; the new page is then used as it is.
                        if (currentData == null) {
                            currentData = newData;
                        } else {
                            currentData.addAll(newData);
                        }

                        mData.setValue(currentData);
                    }
                    // Runs after success and after error, so canLoadMore can become true again.
                    mIsLoading.setValue(false);
                }));
    }

    /**
     * Lets subclasses replace the list directly, outside the paging and cursor logic.
     */
    protected void setFollowData(List<UserItem> data) {
        mData.setValue(data);
    }

    /**
     * Wraps each user in a UserItem, keeping the order of the response.
     */
    private List<UserItem> fromResponse(PaginatedCollection<SnsUserDetails> response) {
        List<SnsUserDetails> streamers = response.getObjects();
        List<UserItem> items = new ArrayList<>(streamers.size());

        for (SnsUserDetails details : streamers) {
            items.add(new UserItem(details));
        }

        return items;
    }

    @Override
    @CallSuper
    protected void onCleared() {
        super.onCleared();

        // Disposes the fetches and follow calls still running, so their callbacks do not set
        // values after the view model is cleared.
        mDisposables.clear();
    }

    public void changeFollowingStatus(String userId, boolean isFollowing, String followSource) {
        // When isFollowing is true the user is unfollowed; otherwise the user is followed with the
        // given source. Results and errors of both calls are dropped.
        if (isFollowing) {
            addDisposable(mFollowRepository.unfollowUser(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((b, throwable) -> {
                        // Result is ignored
                    }));
        } else {
            addDisposable(mFollowRepository.followUser(userId, followSource, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((b, throwable) -> {
                        // Result is ignored
                    }));
        }
    }

    public void showProfile(SnsUserDetails snsUserDetails) {
        String socialNetwork = snsUserDetails.getSocialNetwork().name();
        addDisposable(mConfigRepository.getCrossNetworkCompatibilityConfig()
                .map(config -> config.shouldHostAppDisplayProfile(socialNetwork))
                .onErrorReturnItem(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requireHostAppProfile -> {
                    if (Boolean.TRUE.equals(requireHostAppProfile)) {
                        mShowHostAppProfile.postValue(new LiveDataEvent<>(snsUserDetails));
                    } else {
                        mShowMiniProfile.postValue(new LiveDataEvent<>(snsUserDetails));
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
