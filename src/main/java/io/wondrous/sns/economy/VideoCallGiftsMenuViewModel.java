/*
 * Supplies gift menu data for video calls: it tags gifts with the VIDEO_CHAT source, reads its tab
 * order from the video call tab list in the gifts config, and reports no rewards unless recharge
 * has been switched on.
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

public class VideoCallGiftsMenuViewModel extends AbsGiftsMenuViewModel {

    private final ConfigRepository mConfigRepository;
    /**
     * Starts false, so hasRewards returns false until setRechargeEnabled(true) is called;
     * VideoCallGiftMenuDialogFragment sets it in onCreate from its arguments.
     */
    private boolean mRechargeEnabled;

    @Inject
    public VideoCallGiftsMenuViewModel(
            GiftsRepository giftsRepository,
            ConfigRepository configRepository,
            ProfileRepository profileRepository,
            InventoryRepository inventoryRepository,
            SnsEconomyManager economyManager,
            SnsHostEconomy economy,
            SnsFeatures snsFeatures) {
        super(
                giftsRepository,
                configRepository,
                profileRepository,
                inventoryRepository,
                economyManager,
                economy,
                snsFeatures
        );
        mConfigRepository = configRepository;
    }

    @Override
    protected boolean hasRewards() {
        // Both conditions must hold; with recharge off the parent's check is not evaluated at all,
        // because && stops at the first false.
        return mRechargeEnabled && super.hasRewards();
    }

    @Override
    public GiftSource getGiftSource() {
        return GiftSource.VIDEO_CHAT;
    }

    public void setRechargeEnabled(boolean enabled) {
        this.mRechargeEnabled = enabled;
    }

    @Override
    protected Observable<List<String>> getTabsOrder() {
        // Maps every GiftsConfig the repository emits to its video call tab list, so a config
        // update produces a new tab order.
        return mConfigRepository.getGiftsConfig()
                .map(GiftsConfig::getVideoCallGiftTabs);
    }
}
