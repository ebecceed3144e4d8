/*
 * Gift menu view model for guest video sessions. All dependencies go to the shared gifts menu
 * base. This class only fixes the gift source to VIDEO and takes its tab order from the gifts
 * config's guest tab list, which it reads through its own reference to the config repository.
 */
package io.wondrous.sns.economy;

import com.selvetor.sns.features.SnsFeatures;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.config.GiftsConfig;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.model.gifts.GiftSource;

import java.util.List;

import javax.inject.Inject;

public class GuestVideoGiftsMenuViewModel extends AbsGiftsMenuViewModel {

    private final ConfigRepository mConfigRepository;

    /**
     * Holds subscriptions tied to this view model's lifetime; released in onCleared.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Inject
    public GuestVideoGiftsMenuViewModel(GiftsRepository giftsRepository,
                                        ConfigRepository configRepository,
                                        ProfileRepository profileRepository,
                                        InventoryRepository inventoryRepository,
                                        SnsEconomyManager economyManager,
                                        SnsHostEconomy economy,
                                        SnsFeatures features) {
        super(giftsRepository, configRepository, profileRepository, inventoryRepository, economyManager, economy, features);
        mConfigRepository = configRepository;
    }

    @Override
    public GiftSource getGiftSource() {
        return GiftSource.VIDEO;
    }

    @Override
    protected Observable<List<String>> getTabsOrder() {
        // Each emission of the gifts config is mapped to its guest tab ids, so a new config yields
        // a new tab order.
        return mConfigRepository.getGiftsConfig().map(GiftsConfig::getGuestGiftTabs);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() rather than dispose() empties the composite while leaving it usable.
        mDisposables.clear();
    }
}
