/*
 * Dagger Factory that builds BattlesGiftMenuViewModel from seven providers. get() asks each
 * provider once and passes the results to newInstance, so whether instances are shared depends on
 * the providers, not on this class. create() wraps the constructor, and newInstance builds a view
 * model from ready dependencies. The arguments follow the view model's constructor order, with
 * features ahead of the economy manager, which differs from ChatGiftsMenuViewModel's order.
 */
package io.wondrous.sns.economy;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.economy.SnsHostEconomy;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BattlesGiftMenuViewModel_Factory implements Factory<BattlesGiftMenuViewModel> {
  /**
   * Providers are held unresolved; dependencies are fetched only when get() runs, not when the
   * factory is built.
   */
  private final Provider<GiftsRepository> giftRepoProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  private final Provider<SnsFeatures> snsFeaturesProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  private final Provider<SnsHostEconomy> economyProvider;

  public BattlesGiftMenuViewModel_Factory(Provider<GiftsRepository> giftRepoProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<SnsFeatures> snsFeaturesProvider,
      Provider<SnsEconomyManager> economyManagerProvider, Provider<SnsHostEconomy> economyProvider) {
    this.giftRepoProvider = giftRepoProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.inventoryRepositoryProvider = inventoryRepositoryProvider;
    this.snsFeaturesProvider = snsFeaturesProvider;
    this.economyManagerProvider = economyManagerProvider;
    this.economyProvider = economyProvider;
  }

  @Override
  public BattlesGiftMenuViewModel get() {
    // Builds a new view model on every call; nothing is cached here.
    return newInstance(giftRepoProvider.get(), configRepositoryProvider.get(), profileRepositoryProvider.get(), inventoryRepositoryProvider.get(), snsFeaturesProvider.get(), economyManagerProvider.get(), economyProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static BattlesGiftMenuViewModel_Factory create(
      Provider<GiftsRepository> giftRepoProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<SnsFeatures> snsFeaturesProvider,
      Provider<SnsEconomyManager> economyManagerProvider, Provider<SnsHostEconomy> economyProvider) {
    return new BattlesGiftMenuViewModel_Factory(giftRepoProvider, configRepositoryProvider, profileRepositoryProvider, inventoryRepositoryProvider, snsFeaturesProvider, economyManagerProvider, economyProvider);
  }

  /**
   * Skips providers entirely; the caller supplies each dependency already resolved.
   */
  public static BattlesGiftMenuViewModel newInstance(GiftsRepository giftRepo,
      ConfigRepository configRepository, ProfileRepository profileRepository,
      InventoryRepository inventoryRepository, SnsFeatures snsFeatures,
      SnsEconomyManager economyManager, SnsHostEconomy economy) {
    return new BattlesGiftMenuViewModel(giftRepo, configRepository, profileRepository, inventoryRepository, snsFeatures, economyManager, economy);
  }
}
