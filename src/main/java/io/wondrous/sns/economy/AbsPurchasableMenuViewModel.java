/*
 * Base view model for purchasable menus of products of type T: it exposes LiveData for the
 * formatted balance, the ordered menu tabs, the categories of the selected tab, and the flags and
 * one-shot events the menu screen observes. The constructor wires every reactive stream up front,
 * so subclasses change behaviour by overriding getTabsOrder and getCategoriesForTabs and by
 * implementing the abstract product, loading, empty and maintenance getters. The recharge and
 * rewards flags get values only once setArguments runs. Categories start loading only after
 * setSelectedTab, because the selected tab drives mTabCategories through a switchMap.
 */
package io.wondrous.sns.economy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.meetme.util.androidx.lifecycle.LiveDataUtilsKt;
import com.selvetor.sns.features.SnsFeature;
import com.selvetor.sns.features.SnsFeatures;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.wondrous.sns.RxViewModel;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.config.EconomyConfig;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.model.DistinctMediatorLiveData;
import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.util.SingleEventLiveData;

import java.util.Collections;
import java.util.List;

public abstract class AbsPurchasableMenuViewModel<T extends Product> extends RxViewModel {

    private final MutableLiveData<Boolean> mIsRewardsAvailable = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mIsRechargeAvailable = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mIsPageIndicatorEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mIsCurrencyMenuEnabled = new MutableLiveData<>();

    /**
     * Typed as MutableLiveData but backed by DistinctMediatorLiveData; its values feed the
     * switchMap that builds mTabCategories.
     */
    private final MutableLiveData<PurchasableMenuTab> mSelectedTab = new DistinctMediatorLiveData<>();
    /**
     * Fired with no payload by setArguments when openRecharge is true and by handleRechargeClick.
     */
    private SingleEventLiveData<Void> mOpenRechargeEvent = new SingleEventLiveData<>();
    private SingleEventLiveData<T> mSelectedProduct = new SingleEventLiveData<>();

    /**
     * Protected so subclasses can react to long-clicks; a PublishSubject hands on only clicks that
     * arrive after a subscriber attaches.
     */
    protected Subject<T> mOnProductLongClickedSubject = PublishSubject.create();

    private boolean mIsBroadcaster = false;
    /**
     * Written by the live-config subscription on the main thread and read by
     * getIsTabbedRechargeFragmentEnabled; it stays false until config arrives.
     */
    private boolean mIsTabbedRechargeFragmentEnabled;
    private MutableLiveData<String> mSpecialOfferMessage = new MutableLiveData<>();

    // injected
    private SnsEconomyManager mEconomyManager;
    private SnsFeatures mSnsFeatures;

    protected final LiveData<Long> mCurrencyAmount;
    private final LiveData<String> mCurrencyAmountText;
    private final LiveData<List<PurchasableMenuTab>> mTabs;
    private final LiveData<Boolean> mTabsVisible;
    protected final LiveData<List<String>> mTabCategories;

    public AbsPurchasableMenuViewModel(@NonNull SnsEconomyManager economyManager,
                                       @NonNull SnsHostEconomy economy,
                                       @NonNull ConfigRepository configRepository,
                                       @NonNull SnsFeatures snsFeatures) {
        mEconomyManager = economyManager;
        mSnsFeatures = snsFeatures;

        // Fails fast, since balance formatting, button names and reward checks all go through the
        // economy manager.
        if (mEconomyManager == SnsEconomyManager.DISABLED) {
            throw new UnsupportedOperationException("SnsAppSpecifics.EconomyManager must be implemented.");
        }

        if (mEconomyManager.isOfferWallEnabled()) {
            mEconomyManager.preloadOfferWall();
        }

        // Each economy config emission decides whether to force a balance refresh before streaming
        // the balance. switchMap drops the previous balance stream when config changes, and a
        // config error counts as "don't invalidate". Example: config emits true, forceUpdate runs,
        // then getBalance values flow into this LiveData.
        mCurrencyAmount = LiveDataUtilsKt.toLiveData(
                configRepository.getEconomyConfig()
                        .map(EconomyConfig::getInvalidateBalanceOnDisplay)
                        .onErrorReturnItem(false)
                        .switchMap(invalidate -> {
                            if (invalidate) {
                                economy.forceUpdate();
                            }
                            return economy.getBalance();
                        })
                        .subscribeOn(Schedulers.io()));

        // A null amount (no balance yet) passes through as null instead of being formatted.
        mCurrencyAmountText = Transformations.map(mCurrencyAmount, amount -> {
            if (amount == null) {
                return null;
            }
            return mEconomyManager.formatCurrencyAmount(amount);
        });


        // Tab ids become tabs in config order through concatMapMaybe. An id that fromIdMaybe fails
        // on is skipped through onErrorComplete. Example: ids [a, bad, b] give tabs for a and b.
        // toList emits only once the order stream completes. cache() keeps a later subscription
        // from computing the order again.
        mTabs = LiveDataReactiveStreams.fromPublisher(
                Observable.defer(this::getTabsOrder)
                        .cache()
                        .subscribeOn(Schedulers.io())
                        .flatMapIterable(tabIds -> tabIds)
                        .concatMapMaybe(tabId -> PurchasableMenuTab.fromIdMaybe(tabId).onErrorComplete())
                        .toList()
                        .toFlowable());
        // Tabs are shown only with two or more entries: one tab gives false, and so does null.
        mTabsVisible = Transformations.map(mTabs, tabs -> tabs != null && tabs.size() > 1);

        // Each newly selected tab replaces the category source; LATEST keeps only the newest list
        // if the observer falls behind.
        mTabCategories = Transformations.switchMap(mSelectedTab,
                tab -> LiveDataReactiveStreams.fromPublisher(
                        getCategoriesForTabs(tab)
                                .subscribeOn(Schedulers.io())
                                .toFlowable(BackpressureStrategy.LATEST)));

        // A config error maps the flag to false; the subscription is registered through
        // addDisposable.
        addDisposable(configRepository.getLiveConfig()
                .map(LiveConfig::getTabbedRechargeMenuScreenEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(false)
                .subscribe(isEnabled -> mIsTabbedRechargeFragmentEnabled = isEnabled));
    }

    /**
     * Broadcasters get neither recharge nor rewards, and viewers get both. Offer text is kept only
     * for a viewer who isn't opening recharge at once. Example: isBroadcaster=false and
     * openRecharge=true clear it to null.
     */
    public void setArguments(boolean isBroadcaster, boolean openRecharge, boolean isCurrencyMenuEnabled, @Nullable String specialOfferText) {
        mIsBroadcaster = isBroadcaster;

        if (mIsBroadcaster) {
            mIsRechargeAvailable.setValue(false);
            mIsRewardsAvailable.setValue(false);
        } else {
            mIsRechargeAvailable.setValue(true);
            mIsRewardsAvailable.setValue(true);
        }

        if (openRecharge) {
            // signal to open recharge
            mOpenRechargeEvent.call();
        }

        mIsCurrencyMenuEnabled.setValue(isCurrencyMenuEnabled);

        setSpecialOfferText(isBroadcaster || openRecharge ? null : specialOfferText);

    }

    public void setSpecialOfferText(@Nullable String specialOfferText) {
        mSpecialOfferMessage.setValue(specialOfferText);
    }

    public void setSelectedTab(PurchasableMenuTab currentTab) {
        mSelectedTab.setValue(currentTab);
    }

    /**
     * The default empty order yields an empty tab list, so areTabsVisible reports false.
     */
    protected Observable<List<String>> getTabsOrder() {
        return Observable.just(Collections.emptyList());
    }

    /**
     * Called on the io scheduler for each newly selected tab; the default yields no categories.
     */
    protected Observable<List<String>> getCategoriesForTabs(@NonNull PurchasableMenuTab currentTab) {
        return Observable.just(Collections.emptyList());
    }

    public LiveData<List<PurchasableMenuTab>> getTabs() {
        return mTabs;
    }

    public LiveData<PurchasableMenuTab> getSelectedTab() {
        return mSelectedTab;
    }

    public LiveData<Boolean> areTabsVisible() {
        return mTabsVisible;
    }

    public LiveData<Void> onOpenRechargeEvent() {
        return mOpenRechargeEvent;
    }

    /**
     * Returns the mutable holder, so callers can also write the flag directly.
     */
    public MutableLiveData<Boolean> isPageIndicatorEnabled() {
        return mIsPageIndicatorEnabled;
    }

    public LiveData<Boolean> isEarnCurrencyVisible() {
        return mIsRewardsAvailable;
    }

    public LiveData<Boolean> isRechargeAvailable() {
        return mIsRechargeAvailable;
    }

    public LiveData<Boolean> isCurrencyMenuEnabled() {
        return mIsCurrencyMenuEnabled;
    }

    public int getCurrencyRechargeButtonName() {
        return mEconomyManager.getCurrencyRechargeButtonName();
    }

    public int getCurrencyEarnButtonName() {
        return mEconomyManager.getCurrencyEarnButtonName();
    }

    public LiveData<String> getCurrencyAmountText() {
        return mCurrencyAmountText;
    }

    public void handleRechargeClick() {
        mOpenRechargeEvent.call();
    }

    public void handleProductSelected(T product) {
        mSelectedProduct.setValue(product);
    }

    public void handleProductLongClicked(T product) {
        mOnProductLongClickedSubject.onNext(product);
    }

    public LiveData<T> getSelectedProduct() {
        return mSelectedProduct;
    }

    public abstract LiveData<List<T>> getProducts();

    public abstract LiveData<Boolean> isLoading();

    public abstract LiveData<Boolean> showEmptyView();

    public abstract LiveData<Boolean> isInMaintenance();

    public void updateRewards(boolean isVisible) {
        mIsRewardsAvailable.setValue(isVisible);
    }

    /**
     * Recomputes from hasRewards, which can overwrite the true that setArguments set for a viewer.
     */
    public void updateRewards() {
        updateRewards(hasRewards());
    }

    /**
     * Broadcasters never have rewards; a viewer has them if a rewarded video is available or the
     * offer wall is on.
     */
    protected boolean hasRewards() {
        if (isBroadcasting()) {
            return false;
        }

        return mEconomyManager.isRewardedVideoAvailable()
                || mEconomyManager.isOfferWallEnabled();
    }

    protected boolean isBroadcasting() {
        return mIsBroadcaster;
    }

    /**
     * Example: 2 pages turn the indicator on; 1 or 0 pages turn it off.
     */
    public void updatePageCount(int pageCount) {
        if (pageCount > 1) {
            mIsPageIndicatorEnabled.setValue(true);
        } else {
            mIsPageIndicatorEnabled.setValue(false);
        }
    }

    public LiveData<String> getSpecialOfferMessage() {
        return mSpecialOfferMessage;
    }

    /**
     * True only when live config allows it and the feature is active; any special offer text
     * present turns it off.
     */
    public boolean getIsTabbedRechargeFragmentEnabled() {
        return mIsTabbedRechargeFragmentEnabled
                && mSnsFeatures.isActive(SnsFeature.TABBED_ACCOUNT_RECHARGE)
                && mSpecialOfferMessage.getValue() == null;
    }
}
