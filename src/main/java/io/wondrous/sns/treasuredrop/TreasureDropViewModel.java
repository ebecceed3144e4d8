/*
 * Backs the treasure drop screens. It loads the catalog of drop options once and derives from it
 * the distinct amounts and winner counts, the amounts not offered for a chosen winner count, and
 * the option id for a chosen pair. Item clicks flow through mSelectedItem and are checked against
 * the host's latest balance. Each click ends either as a formatted confirmation amount or as an
 * insufficient-balance event. Starting a drop, loading a mini profile and following a user each
 * run on the io scheduler and report back on the main thread through LiveData fields the views
 * observe.
 */
package io.wondrous.sns.treasuredrop;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.meetme.util.androidx.lifecycle.LiveDataUtilsKt;
import com.meetme.utils.rxjava.RxUtilsKt;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.wondrous.sns.RxViewModel;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.exception.InsufficientBalanceException;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropOption;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracking.BroadcastTracker;
import io.wondrous.sns.util.SingleEventLiveData;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public class TreasureDropViewModel extends RxViewModel {

    /**
     * Source tag passed both to the follow request and to the tracker, so both record the same
     * origin.
     */
    private static final String TRACKING_TREASURE_DROP = "treasure_drop";

    private final ProfileRepository mProfileRepository;
    private final TreasureDropRepository mTreasureDropRepository;
    private final BroadcastTracker mBroadcastTracker;
    private final RxTransformer mRxTransformer;
    private final FollowRepository mFollowRepository;
    private final VideoRepository mVideoRepository;

    /**
     * Input end of the click pipeline: onItemClicked pushes into it, and the balance check built
     * in the constructor reads from it.
     */
    private final PublishSubject<TreasureDropItem> mSelectedItem = PublishSubject.create();

    /**
     * Mirrors the live config's mini profile new-design flag, read on the io scheduler and
     * delivered on the main thread; BackpressureStrategy.LATEST keeps only the newest flag if
     * delivery falls behind. The win fragment uses it to pick the mini profile design.
     */
    private LiveData<Boolean> mShowNewMiniProfile;

    /**
     * Shared source for mProducts, mWinnersNumber, hasNonActiveAmounts and
     * getTreasureDropConfigId; its getValue() stays null until the LiveData has been observed and
     * the catalog has arrived.
     */
    private final LiveData<TreasureDropCatalog> mTreasureDropCatalog;
    private LiveData<Set<Integer>> mProducts;
    private LiveData<Set<Integer>> mWinnersNumber;

    /**
     * Built once with the default locale at construction; the confirmation text and
     * getTreasureDropConfigId must format amounts the same way for the id lookup to match.
     */
    private final NumberFormat mNumberFormatter = NumberFormat.getNumberInstance(Locale.getDefault());

    private final SingleEventLiveData<Boolean> mStartTreasureDrop = new SingleEventLiveData<>();
    private final SingleEventLiveData<Throwable> mStartTreasureDropError = new SingleEventLiveData<>();
    private final SingleEventLiveData<Void> mCallInsufficientBalance = new SingleEventLiveData<>();
    private final SingleEventLiveData<String> mShowProductConfirmation = new SingleEventLiveData<>();

    private MutableLiveData<Throwable> mGetProductsError = new MutableLiveData<>();
    private MutableLiveData<SnsMiniProfile> mMiniProfile = new MutableLiveData<>();
    private MutableLiveData<Throwable> mMiniProfileError = new MutableLiveData<>();

    /**
     * Reused list: hasNonActiveAmounts clears and refills it, and getNonActiveProducts hands out
     * this same instance, so a caller holding it sees the next call's contents.
     */
    private List<Integer> mNonActiveProducts = new ArrayList<>();

    @Inject
    TreasureDropViewModel(@NonNull ProfileRepository profileRepository,
        @NonNull TreasureDropRepository treasureDropRepository, @NonNull BroadcastTracker broadcastTracker,
        @NonNull RxTransformer rxTransformer, @NonNull FollowRepository followRepository,
        @NonNull VideoRepository videoRepository, @NonNull ConfigRepository configRepository,
        @NonNull SnsHostEconomy hostEconomy) {
        mProfileRepository = profileRepository;
        mTreasureDropRepository = treasureDropRepository;
        mBroadcastTracker = broadcastTracker;
        mRxTransformer = rxTransformer;
        mFollowRepository = followRepository;
        mVideoRepository = videoRepository;

        //noinspection CheckResult
        mShowNewMiniProfile = LiveDataReactiveStreams.fromPublisher(configRepository.getLiveConfig()
            .map(LiveConfig::isMiniProfileNewDesignEnabled)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toFlowable(BackpressureStrategy.LATEST));

        // doOnError sits after observeOn, so the error is set on the main thread;
        // onErrorResumeNext then ends the stream empty, because fromPublisher rethrows any error
        // it receives as a runtime exception.
        mTreasureDropCatalog = LiveDataReactiveStreams.fromPublisher(mTreasureDropRepository.getCatalog()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(mGetProductsError::setValue)
            .toFlowable()
            .onErrorResumeNext(RxUtilsKt.resumeEmptyFlowable()));

        // Both maps run on every catalog emission and give distinct values in catalog order.
        // Example: options (amount 100, winners 1), (100, 5) and (500, 1) give products {100, 500}
        // and winners {1, 5}.
        mProducts = Transformations.map(mTreasureDropCatalog, this::filterProducts);

        mWinnersNumber = Transformations.map(mTreasureDropCatalog, this::filterWinners);

        // Each click is paired with the latest balance, and clicks that arrive before the balance
        // stream has emitted anything are dropped by withLatestFrom. Example: a balance of 1500
        // and an item value of 1000 yield success, while a balance of 500 yields a failure
        // carrying InsufficientBalanceException. share() multicasts the combined stream.
        LiveData<Result<TreasureDropItem>> selectedItemWithBalanceCheck =
            LiveDataUtilsKt.toLiveData(
                mSelectedItem
                    .withLatestFrom(hostEconomy.getBalance(),
                        (item, balance) ->
                            balance >= item.getValue()
                                ? Result.success(item)
                                : Result.<TreasureDropItem>fail(new InsufficientBalanceException()))
                    .share()
            );

        // Only successes produce a confirmation, with the amount formatted for display; for
        // example, 1000 becomes "1,000" under an English locale. This text is what
        // getTreasureDropConfigId later expects as productValue.
        mShowProductConfirmation.addSource(selectedItemWithBalanceCheck, result -> {
            if (result.isSuccess()) {
                String formattedAmount = mNumberFormatter.format(result.data.getValue());
                mShowProductConfirmation.setValue(formattedAmount);
            }
        });

        // Failures from the balance check always carry InsufficientBalanceException, so every
        // failed click raises this event.
        mCallInsufficientBalance.addSource(selectedItemWithBalanceCheck, result -> {
            if (result.error instanceof InsufficientBalanceException) {
                mCallInsufficientBalance.call();
            }
        });
    }

    LiveData<Set<Integer>> getNumberOfWinners() {
        return mWinnersNumber;
    }

    public LiveData<Set<Integer>> getProducts() {
        return mProducts;
    }

    public List<Integer> getNonActiveProducts() {
        return mNonActiveProducts;
    }

    LiveData<Throwable> getGetProductsError() {
        return mGetProductsError;
    }

    public LiveData<Throwable> getStartTreasureDropError() {
        return mStartTreasureDropError;
    }

    public LiveData<SnsMiniProfile> getMiniProfile() {
        return mMiniProfile;
    }

    public LiveData<Throwable> getMiniProfileError() {
        return mMiniProfileError;
    }

    public LiveData<Boolean> getStartTreasureDrop() {
        return mStartTreasureDrop;
    }

    /**
     * Collects the amounts offered for the given winner count, then keeps every distinct amount
     * not among them. Example with the catalog above and winners 5: the active list is [100], so
     * mNonActiveProducts becomes [500] and the result is true. With no catalog loaded, the list
     * keeps what the previous call put in it, and that decides the result.
     */
    public boolean hasNonActiveAmounts(int winners) {
        TreasureDropCatalog catalog = mTreasureDropCatalog.getValue();
        if (catalog != null) {
            mNonActiveProducts.clear();
            List<Integer> activeProducts = new ArrayList<>();

            for (TreasureDropOption option : catalog.getOptions()) {
                if (winners == option.getWinners()) {
                    activeProducts.add(option.getAmount());
                }
            }

            // Requires mProducts to be observed, since Transformations.map sets its value only
            // while it has an active observer and the catalog has loaded.
            for (Integer product : mProducts.getValue()) {
                if (!activeProducts.contains(product)) {
                    mNonActiveProducts.add(product);
                }
            }

        }
        return mNonActiveProducts.size() > 0;
    }

    public void onItemClicked(TreasureDropItem item) {
        mSelectedItem.onNext(item);
    }

    /**
     * On completion the start event gets true; any failure goes to the error event instead, both
     * on the main thread.
     */
    public void startTreasureDrop(String broadcastId, String configId) {
        addDisposable(mTreasureDropRepository.startTreasureDrop(broadcastId, configId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                () -> mStartTreasureDrop.setValue(true),
                e -> mStartTreasureDropError.setValue(e)
            ));
    }

    /**
     * Finds the option whose amount, formatted with the default locale, equals productValue and
     * whose winner count matches, and returns its id; with no catalog or no match it returns an
     * empty string. Example: productValue "1,000" with winners 5 matches an option of amount 1000
     * and 5 winners under an English locale.
     */
    public String getTreasureDropConfigId(int winners, String productValue) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.getDefault());
        TreasureDropCatalog catalog = mTreasureDropCatalog.getValue();
        if (catalog != null) {
            for (TreasureDropOption option : catalog.getOptions()) {
                String formattedValue = String.valueOf(formatter.format(option.getAmount()));
                if (productValue.equals(formattedValue) && winners == option.getWinners()) {
                    return option.getId();
                }
            }
        }
        return "";
    }

    private Set<Integer> filterProducts(TreasureDropCatalog catalog) {
        Set<Integer> filteredProducts = new LinkedHashSet<>();
        for (TreasureDropOption option : catalog.getOptions()) {
            filteredProducts.add(option.getAmount());
        }
        return filteredProducts;
    }

    private Set<Integer> filterWinners(TreasureDropCatalog catalog) {
        Set<Integer> filteredWinners = new LinkedHashSet<>();
        for (TreasureDropOption option : catalog.getOptions()) {
            filteredWinners.add(option.getWinners());
        }
        return filteredWinners;
    }

    /**
     * The profile or the error lands in its own LiveData on the main thread;
     * TreasureDropWinFragment observes both.
     */
    public void fetchMiniProfileFromNetworkUserId(String networkUserId, String broadcastId) {
        addDisposable(mProfileRepository.getMiniProfileFromNetworkUserId(networkUserId, broadcastId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(mMiniProfile::setValue, mMiniProfileError::setValue));
    }

    /**
     * The broadcast object is built before the follow request so the tracking callback can use it;
     * failures of the follow are ignored.
     */
    public void followUser(String userId, String broadcastId) {
        SnsVideo broadcast = mVideoRepository.createBroadcastObject(broadcastId);
        // The tracking callback reads the current mini profile value, so tracking is skipped
        // when fetchMiniProfileFromNetworkUserId has not delivered a profile before the follow
        // succeeds.
        addDisposable(mFollowRepository.followUser(userId, TRACKING_TREASURE_DROP, null)
            .compose(mRxTransformer.composeSingleSchedulers())
            .subscribe(follow -> {
                SnsMiniProfile profile = getMiniProfile().getValue();
                if (profile != null) {
                    mBroadcastTracker.onViewerFollowedMember(TRACKING_TREASURE_DROP, profile.getUserDetails(), broadcast);
                }
            }, throwable -> { }));
    }

    public LiveData<Boolean> getShowNewMiniProfile() {
        return mShowNewMiniProfile;
    }

    public LiveData<Void> onInsufficientBalance() {
        return mCallInsufficientBalance;
    }

    public LiveData<String> onShowItemConfirmation() {
        return mShowProductConfirmation;
    }
}
