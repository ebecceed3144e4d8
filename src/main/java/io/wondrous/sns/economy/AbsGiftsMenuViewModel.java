/*
 * View model for the gift menu. It builds the visible product list by combining the gifts for the
 * subclass's GiftSource with the selected tab's categories, the user's VIP badge tier and the
 * user's inventory. Each gift is filtered by unlock state, premium flag and category, then wrapped
 * with its locked or unlocked flag. Loading, empty and maintenance states are derived from the
 * same gift stream. Taps reach getSelectedProduct only after the first currency amount arrives,
 * and only when the gift is unlocked, affordable and needs no info dialog. Other taps start the
 * recharge flow, emit VIP "learn more" data or request the mystery info dialog.
 */
package io.wondrous.sns.economy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.meetme.util.androidx.lifecycle.LiveDataUtilsKt;
import com.selvetor.sns.features.SnsFeatures;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.config.UnlockablesConfig;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.model.CompositeLiveData;
import io.wondrous.sns.data.model.EmptyUserInventory;
import io.wondrous.sns.data.model.SnsBadgeTier;
import io.wondrous.sns.data.model.UnlockableProductState;
import io.wondrous.sns.data.model.UserInventory;
import io.wondrous.sns.data.model.VideoGiftProduct;
import io.wondrous.sns.data.model.gifts.GiftSource;
import io.wondrous.sns.data.rx.Result;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class AbsGiftsMenuViewModel extends AbsPurchasableMenuViewModel<LockableVideoGiftProduct> {

    /**
     * Receives locked products that have a VIP tier; feeds the learn-more LiveData.
     */
    private final BehaviorSubject<VideoGiftProduct> mVipTierLockedProductSubject = BehaviorSubject.create();

    /**
     * Starts true and turns false on the first gift result.
     */
    private final MediatorLiveData<Boolean> mIsLoading = new MediatorLiveData<>();

    private final LiveData<List<VideoGiftProduct>> mAllGifts;
    private final LiveData<List<LockableVideoGiftProduct>> mAvailableGifts;
    private final LiveData<Boolean> mShowEmptyView;

    private final LiveData<Boolean> mIsInMaintenance;

    private final ConfigRepository mConfigRepo;

    private final MutableLiveData<VideoGiftProduct> mShowProductSelectedInfoDialog = new MutableLiveData<>();
    private final LiveData<LearnMoreData> mLearnMoreDataLiveData;

    /**
     * Read only while mapping, so a change takes effect the next time the available list is
     * recomputed.
     */
    private boolean mShowOnlyPremiumGifts;

    /**
     * Represents a product that has been selected by the user.
     * After the user clicks on a product, we might not immediately pass it back as being selected.
     * For example we might check that he has enough tokens to purchase it, or show a 'Mystery Gift' pop-up first.
     */
    private final MediatorLiveData<LockableVideoGiftProduct> mFilteredSelectedProduct = new MediatorLiveData<>();

    public AbsGiftsMenuViewModel(
            @NonNull GiftsRepository giftsRepository,
            @NonNull ConfigRepository configRepository,
            @NonNull ProfileRepository profileRepository,
            @NonNull InventoryRepository inventoryRepository,
            @NonNull SnsEconomyManager economyManager,
            @NonNull SnsHostEconomy economy,
            @NonNull SnsFeatures features
    ) {
        super(economyManager, economy, configRepository, features);
        mConfigRepo = configRepository;

        // Errors are wrapped as failed Results instead of ending the stream, so the LiveData still
        // gets a value and loading still clears.
        LiveData<Result<List<VideoGiftProduct>>> gifts = LiveDataReactiveStreams.fromPublisher(giftsRepository.getGifts(getGiftSource())
                .subscribeOn(Schedulers.io())
                .map(Result::success)
                .onErrorReturn(Result::fail)
                .toFlowable(BackpressureStrategy.BUFFER));

        // shared by the VIP tier and the inventory sources below
        Observable<UnlockablesConfig> unlockablesConfigObservable = configRepository.getUnlockablesConfig()
                .subscribeOn(Schedulers.io());

        // Badge tier source: it emits nothing when unlocks are inventory-only, leaving the value
        // null so VIP-tier gifts compute as locked. Missing user details or any error map to
        // TIER_NONE.
        LiveData<Integer> userBadgeInfo = LiveDataReactiveStreams.fromPublisher(unlockablesConfigObservable
                .switchMap(config -> config.getUnlockedBy() == UnlockablesConfig.UnlockSource.INVENTORY_ONLY
                ? Observable.empty()
                : profileRepository.getCurrentUser().toObservable())
                .switchMap(user -> profileRepository.getMiniProfile(user.getObjectId(), null).toObservable())
                .map(miniProfile -> miniProfile.getUserDetails() != null
                ? miniProfile.getUserDetails().getBadgeTier().getTier()
                : SnsBadgeTier.TIER_NONE.getTier())
                .onErrorReturn(throwable -> SnsBadgeTier.TIER_NONE.getTier())
                .toFlowable(BackpressureStrategy.BUFFER));

        // Inventory source: it emits nothing when unlocks are VIP-only. Errors become
        // EmptyUserInventory and are then filtered out, so the LiveData keeps its last value, or
        // null, which makes computeState ignore inventory requirements.
        LiveData<UserInventory> inventory = LiveDataReactiveStreams.fromPublisher(unlockablesConfigObservable
                .switchMap(config -> config.getUnlockedBy() == UnlockablesConfig.UnlockSource.VIP_ONLY
                ? Observable.empty()
                : inventoryRepository.getUserInventory()
                .onErrorReturnItem(EmptyUserInventory.INSTANCE)
                .filter(inv -> inv != EmptyUserInventory.INSTANCE))
                .subscribeOn(Schedulers.io())
                .toFlowable(BackpressureStrategy.BUFFER));

        // Null when the result has no purchasable gifts, which makes mapAvailableGifts return an
        // empty list.
        mAllGifts = Transformations.map(gifts, result -> result == null || !GiftsRepository.hasPurchasableGifts(result.data) ? null : result.data);

        // Recomputed from the latest value of each of the four sources whenever any of them
        // changes.
        mAvailableGifts = new CompositeLiveData<List<LockableVideoGiftProduct>>(
                () -> mapAvailableGifts(mAllGifts.getValue(), mTabCategories.getValue(), userBadgeInfo.getValue(), inventory.getValue())
        )
                .addSources(true, mAllGifts, mTabCategories, userBadgeInfo, inventory);

        mShowEmptyView = Transformations.map(mAvailableGifts, data -> data == null || data.isEmpty());

        // Maintenance is shown for a temporary-unavailable error, or whenever the result holds no
        // purchasable gifts.
        mIsInMaintenance = Transformations.map(gifts, result ->
                result.error instanceof TemporarilyUnavailableException || !GiftsRepository.hasPurchasableGifts(result.data));

        mIsLoading.setValue(true);
        // Any result, success or failure, ends loading.
        mIsLoading.addSource(gifts, result -> mIsLoading.setValue(false));

        // Consecutive emissions of an equal product are dropped. Each product is paired with its
        // badge tier and the top-gifter learn-more URL from the live config.
        mLearnMoreDataLiveData = LiveDataReactiveStreams.fromPublisher(
                mVipTierLockedProductSubject
                        .observeOn(Schedulers.io())
                        .distinctUntilChanged()
                        .switchMap(product -> mConfigRepo
                                .getLiveConfig()
                                .map(liveConfig -> new LearnMoreData(
                                        SnsBadgeTier.findByLevel(product.getVipTier()),
                                        liveConfig.getTopGifterLearnMoreUrl())))
                        .toFlowable(BackpressureStrategy.BUFFER)
        );

        // Selection filtering needs a known currency balance, so it is set up only after the first
        // non-null amount.
        waitForInitialCurrency(this::initializeProductFiltering);
    }

    /**
     * Example: a visible product requires {"a"} and the inventory lacks it, giving LOCKED; it also
     * needs VIP tier 2 and the user is tier 3, giving UNLOCKED. A HIDDEN product never reaches the
     * VIP check, and a null inventory skips the inventory check.
     */
    private UnlockableProductState computeState(VideoGiftProduct product, Integer userBadgeInfo, UserInventory inventory) {
        // Compute state given inventory requirements
        UnlockableProductState state = UnlockableProductState.UNLOCKED;
        Set<String> requiredItems = product.getRequiresAny();
        if (inventory != null
                && !requiredItems.isEmpty()
                && !inventory.hasAny(requiredItems)) {

            state = product.isVisible() ? UnlockableProductState.LOCKED : UnlockableProductState.HIDDEN;
        }

        // Compute state given VIP requirement
        // Only apply this if inventory locked the product or the product has no inventory requirement
        if ((state == UnlockableProductState.LOCKED || requiredItems.isEmpty())
                && (product.getVipTier() != SnsBadgeTier.TIER_NONE.getTier())) {

            // With a null badge tier, a VIP-tier product is LOCKED.
            state = userBadgeInfo != null && userBadgeInfo >= product.getVipTier()
                    ? UnlockableProductState.UNLOCKED : UnlockableProductState.LOCKED;
        }

        return state;
    }

    /**
     * A null gift list gives an empty list. The chain has no scheduler, so blockingGet runs
     * synchronously on the calling thread.
     */
    private List<LockableVideoGiftProduct> mapAvailableGifts(@Nullable List<VideoGiftProduct> gifts,
                                                             @Nullable List<String> categories,
                                                             @Nullable Integer vipTier,
                                                             @Nullable UserInventory inventory) {
        if (gifts == null) {
            return Collections.emptyList();
        }
        return Observable.fromIterable(gifts)
                // Filter out hidden gifts
                .filter(filterMatchingState(vipTier, inventory))
                // Keep only premium gifts when requested
                .filter(filterPremiumGifts(mShowOnlyPremiumGifts))
                // Filter out gifts from categories that are not selected in this tab
                .filter(filterMatchingCategories(categories))
                .map(product -> new LockableVideoGiftProduct(product, computeState(product, vipTier, inventory) == UnlockableProductState.UNLOCKED))
                .toList()
                .blockingGet();
    }

    /**
     * Null or empty tab categories keep every product. Otherwise a product is kept if any tag is
     * shared; for example, categories [a, b] with tags [b] is kept, and tags [c] or null tags are
     * dropped.
     */
    private Predicate<VideoGiftProduct> filterMatchingCategories(@Nullable List<String> categories) {
        return product -> {
            List<String> categoryTags = product.getCategoryTags();
            if (categories == null || categories.isEmpty()) {
                return true;
            } else if (categoryTags == null) {
                // No match if categories are selected and the product defines no categories
                return false;
            }
            // Check for intersection across the two lists (selected tabs and gift categories)
            for (String category: categories) {
                if (categoryTags.contains(category)) {
                    return true;
                }
            }
            return false;
        };
    }

    /**
     * @return true to include the gift, and false to exclude it
     */
    private Predicate<VideoGiftProduct> filterPremiumGifts(boolean mShowOnlyPremiumGifts) {
        // The parameter shadows the field of the same name; the value captured at filter creation
        // is used.
        return product -> !mShowOnlyPremiumGifts || product.isPremium();
    }

    /**
     * @return true if the product is the correct state and should be included
     */
    private Predicate<VideoGiftProduct> filterMatchingState(Integer vipTier, UserInventory inventory) {
        // Hidden gifts are dropped only on the EXCLUSIVE tab. On other tabs they stay and are
        // wrapped as locked, since HIDDEN is not UNLOCKED.
        return product -> {

            // do not filter out gifts that are hidden on the default tab, only on the exclusive
            if (getSelectedTab().getValue() != PurchasableMenuTab.EXCLUSIVE) {
                return true;
            }

            UnlockableProductState state = computeState(product, vipTier, inventory);

            return state != UnlockableProductState.HIDDEN;
        };
    }

    @Override
    protected Observable<List<String>> getCategoriesForTabs(PurchasableMenuTab tab) {
        // The tab's categories come from the gifts config, keyed by tab id.
        return mConfigRepo.getGiftsConfig().map(config -> config.categoriesFor(tab.getTabId()));
    }

    protected LiveData<LearnMoreData> showLearnMore() {
        return mLearnMoreDataLiveData;
    }

    @NonNull
    @Override
    public LiveData<List<LockableVideoGiftProduct>> getProducts() {
        return mAvailableGifts;
    }

    @NonNull
    @Override
    public LiveData<Boolean> isLoading() {
        return mIsLoading;
    }

    @NonNull
    @Override
    public LiveData<Boolean> showEmptyView() {
        return mShowEmptyView;
    }

    @NonNull
    @Override
    public LiveData<Boolean> isInMaintenance() {
        return mIsInMaintenance;
    }

    public LiveData<VideoGiftProduct> showProductSelectedInfoDialog() {
        return mShowProductSelectedInfoDialog;
    }

    private Observable<VideoGiftProduct> videoGiftOnLongClickedRx() {
        // Long clicks from the base class subject, narrowed to VideoGiftProduct.
        return mOnProductLongClickedSubject.hide().ofType(VideoGiftProduct.class);
    }

    private Observable<VideoGiftProduct> mysteryWheelLongClickedRx() {
        return videoGiftOnLongClickedRx()
                .filter(gift -> gift.getShowDialogOnGiftSelection());
    }

    /**
     * Emits only true values, so a config that stays false emits nothing.
     */
    private Observable<Boolean> isMysteryWheelDontShowEnabled() {
        return mConfigRepo.getLiveConfig()
                .map(liveConfig -> liveConfig.getMysteryWheelDoNotShowEnabled())
                .filter(isDontShowEnabled -> isDontShowEnabled)
                .subscribeOn(Schedulers.io());
    }

    private Observable<VideoGiftProduct> showMysteryWheelDropRateRx() {
        return mysteryWheelLongClickedRx()
                .withLatestFrom(isMysteryWheelDontShowEnabled(), (gift, isDontShowEnabled) -> gift);
    }

    public LiveData<VideoGiftProduct> showMysteryWheelDropRate() {
        return LiveDataUtilsKt.toLiveData(showMysteryWheelDropRateRx());
    }

    @Override
    public LiveData<LockableVideoGiftProduct> getSelectedProduct() {
        return mFilteredSelectedProduct;
    }

    abstract GiftSource getGiftSource();

    public void setShowOnlyPremiumGifts(boolean showOnlyPremiumGifts) {
        this.mShowOnlyPremiumGifts = showOnlyPremiumGifts;
    }

    public LiveData<List<VideoGiftProduct>> getAllGifts() {
        return mAllGifts;
    }

    private void waitForInitialCurrency(Runnable finallyRun) {
        // Removes itself on the first non-null amount, so finallyRun runs once.
        mFilteredSelectedProduct.addSource(mCurrencyAmount, aLong -> {
            if (aLong != null) {
                mFilteredSelectedProduct.removeSource(mCurrencyAmount);
                finallyRun.run();
            }
        });
    }

    private void initializeProductFiltering() {
        mFilteredSelectedProduct.addSource(mCurrencyAmount, o -> {
            // Do nothing- we just need one active observer before the mFilteredSelectedProduct
            // so that all data from mCurrencyAmount is immediately dispatched to the pipeline (so it can be used by the selection handler below)
        });
        // Example: with a currency of 50 and an unlocked product worth 100, the recharge flow
        // starts and nothing is selected. A null product clears the selection.
        mFilteredSelectedProduct.addSource(super.getSelectedProduct(), product -> {
            if (product == null) {
                mFilteredSelectedProduct.setValue(null);
                return;
            }

            Long currency = mCurrencyAmount.getValue();
            if (!product.isUnlocked()) {
                // Products locked only by inventory, with no VIP tier, are ignored here.
                if (product.getVipTier() > SnsBadgeTier.TIER_NONE.getTier()) {
                    mVipTierLockedProductSubject.onNext(product);
                }
            } else if (currency != null && currency < product.getValue()) {
                // A null currency skips the affordability check.
                handleRechargeClick();
            } else if (product.getShowDialogOnGiftSelection()) {
                // The fragment either shows the mystery wheel dialog for this product or delivers
                // it and closes.
                mShowProductSelectedInfoDialog.setValue(product);
            } else {
                mFilteredSelectedProduct.setValue(product);
            }
        });
    }

    /**
     * Tier and URL for the VIP learn-more dialog; an empty URL makes the fragment leave out the
     * learn-more button.
     */
    public static class LearnMoreData {
        public final SnsBadgeTier tier;
        public final String url;

        public LearnMoreData(SnsBadgeTier tier, String url) {
            this.tier = tier;
            this.url = url;
        }
    }
}
