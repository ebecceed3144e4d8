/*
 * Supplies gift menu data for live video: gifts are tagged with the VIDEO source and the tab order
 * comes from the live gift tab list in the gifts config. All other behaviour is inherited from
 * AbsGiftsMenuViewModel, which receives every constructor argument.
 */
package io.wondrous.sns.economy;

import com.selvetor.sns.features.SnsFeatures;

import io.reactivex.Observable;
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

public class VideoGiftsMenuViewModel extends AbsGiftsMenuViewModel {

    /**
     * Kept here as well as passed to the parent, because getTabsOrder reads the gifts config
     * through it.
     */
    private final ConfigRepository mConfigRepo;

    @Inject
    public VideoGiftsMenuViewModel(
            GiftsRepository giftsRepository,
            SnsEconomyManager economyManager,
            SnsHostEconomy economy,
            ConfigRepository configRepo,
            ProfileRepository profileRepository,
            InventoryRepository inventoryRepository,
            SnsFeatures snsFeatures) {

        // The parent takes the config repository second while this constructor takes it fourth, so
        // the arguments are reordered here.
        super(
                giftsRepository,
                configRepo,
                profileRepository,
                inventoryRepository,
                economyManager,
                economy,
                snsFeatures
        );
        mConfigRepo = configRepo;
    }

    @Override
    public GiftSource getGiftSource() {
        return GiftSource.VIDEO;
    }

    @Override
    protected Observable<List<String>> getTabsOrder() {
        // Each emitted GiftsConfig becomes its live tab list, so config updates change the tab
        // order; the video call menu reads a different list from the same config.
        return mConfigRepo.getGiftsConfig()
                .map(GiftsConfig::getLiveGiftTabs);
    }
}
