/*
 * Chat variant of the gift menu view model: it passes its dependencies to AbsGiftsMenuViewModel,
 * reports CHAT as the gift source and takes the tab order from the chat tab list of the gifts
 * config. It keeps its own reference to the config repository because getTabsOrder reads it after
 * construction.
 */
package io.wondrous.sns.economy;

import androidx.annotation.NonNull;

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

public class ChatGiftsMenuViewModel extends AbsGiftsMenuViewModel {
    private final ConfigRepository mConfigRepository;

    @Inject
    public ChatGiftsMenuViewModel(@NonNull GiftsRepository giftsRepository,
                                  @NonNull ConfigRepository configRepository,
                                  @NonNull ProfileRepository profileRepository,
                                  @NonNull InventoryRepository inventoryRepository,
                                  @NonNull SnsEconomyManager economyManager,
                                  @NonNull SnsHostEconomy economy,
                                  @NonNull SnsFeatures snsFeatures) {
        super(giftsRepository, configRepository, profileRepository, inventoryRepository, economyManager, economy, snsFeatures);
        // Assigned after super(...) returns; getTabsOrder depends on it being set.
        mConfigRepository = configRepository;
    }

    @Override
    public GiftSource getGiftSource() {
        return GiftSource.CHAT;
    }

    @Override
    protected Observable<List<String>> getTabsOrder() {
        // Each gifts config emission yields its chat tab id list, and that list order becomes the
        // tab order.
        return mConfigRepository.getGiftsConfig()
                .map(GiftsConfig::getChatGiftTabs);
    }

}
