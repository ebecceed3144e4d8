/*
 * Decides whether to show a modal for the current viewer when that viewer appears among the top
 * three entries of the previous-week leaderboard fetched for networkUserId. The check chains the
 * config flag, loadLeaderboard and botwRanks, then loads the mini profile for networkUserId and
 * posts one BotwModalData to a LiveData that getShowBotwModal exposes. BotwModalShowPreference
 * gates repeat showings per id. onCleared disposes the subscriptions.
 */
package io.wondrous.sns.botw;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.RxViewModel;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.config.LeaderboardConfig;
import io.wondrous.sns.data.model.BotwRank;
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Inject;

public class BotwViewModel extends RxViewModel {

    private final SnsTracker mTracker;
    private SnsLeaderboardsRepository mSnsLeaderBoardsRepository;
    private ConfigRepository mConfigRepository;
    private ProfileRepository mProfileRepository;

    private MutableLiveData<BotwModalData> mShowBossOfTheWeekModal = new MutableLiveData<>();

    private CompositeDisposable mDisposables = new CompositeDisposable();

    private BotwModalShowPreference mBotwModalShowPreference;


    @Inject
    public BotwViewModel(SnsTracker tracker,
                         ConfigRepository configRepository,
                         SnsLeaderboardsRepository snsLeaderBoardsRepository,
                         ProfileRepository profileRepository,
                         BotwModalShowPreference botwModalShowPreference) {
        mTracker = tracker;
        mSnsLeaderBoardsRepository = snsLeaderBoardsRepository;
        mConfigRepository = configRepository;
        mProfileRepository = profileRepository;
        mBotwModalShowPreference = botwModalShowPreference;
    }

    public void checkShouldShowBossOfTheWeekModal(@NonNull String networkUserId, @NonNull SnsVideoViewer currentViewer) {
        // If config disables the modal, switchMap yields an empty stream and nothing is posted.
        // Otherwise leaderboard entries are zipped in order with GOLD, SILVER and BRONZE; a viewer
        // in second place gets SILVER. The filter keeps only the pair whose tmg user id matches
        // the current viewer. That pair is zipped with the profile's single emission, so at most
        // one BotwModalData is produced. Errors go to the tracker.
        mDisposables.add(mConfigRepository.getLeaderboardConfig()
                .map(LeaderboardConfig::getPreviousWeekTopNoticeModalEnabled)
                .switchMap(isEnabled -> isEnabled ? loadLeaderboard(networkUserId) : Observable.empty())
                .zipWith(botwRanks(), Pair::new)
                .filter(pair -> currentViewer.getUserDetails().getTmgUserId().equals(pair.first.getUserDetails().getTmgUserId()))
                .zipWith(mProfileRepository.getMiniProfileFromNetworkUserId(networkUserId,null).toObservable(), (pair, profile) ->
                        new BotwModalData(profile.getUserDetails().getFullName(), pair.second, pair.first.getUserDetails().getProfilePicLarge()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(botwModalData -> {
                    // The id is marked as shown before the value is posted, so a later check for
                    // the same id can be refused by shouldShow.
                    if (mBotwModalShowPreference.shouldShow(networkUserId)) {
                        mBotwModalShowPreference.shown(networkUserId);
                        mShowBossOfTheWeekModal.setValue(botwModalData);
                    }
                }, mTracker::trackException));
    }

    private Observable<BotwRank> botwRanks() {
        // The order of these ranks decides which rank each leaderboard position receives.
        return Observable.fromArray(BotwRank.GOLD, BotwRank.SILVER, BotwRank.BRONZE);
    }

    private Observable<SnsTopFansLeaderboardViewer> loadLeaderboard(@NonNull String networkUserId) {
        String colFields = new SnsLeaderboardsRepository.FieldsBuilder("id").with("firstName").with("lastName").with("images").build();
        // Asks for at most three entries, one for each rank, with only the id, name and image
        // fields. The Single's item list is then flattened into one emission per entry.
        return mSnsLeaderBoardsRepository.getAllTimeLeaderboard(networkUserId, "DMD", "PREVIOUS_WEEK", null, 3, colFields)
                .map(SnsLeaderboardPaginatedCollection::getItems)
                .flatMapObservable(Observable::fromIterable);
    }


    public LiveData<BotwModalData> getShowBotwModal() {
        return mShowBossOfTheWeekModal;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing cancels any pending check, so no value is posted after the view model is
        // cleared.
        mDisposables.dispose();
    }


}
