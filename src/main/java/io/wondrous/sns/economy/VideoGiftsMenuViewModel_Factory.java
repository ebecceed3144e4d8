/*
 * Creates VideoGiftsMenuViewModel instances from seven providers matching that class's
 * constructor. Providers are stored by the constructor and by create, and are resolved only when
 * get() runs. get() calls each provider once and passes the values to newInstance. Every get()
 * builds a new view model, and whether dependencies are shared between view models depends on each
 * provider's scope.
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

public final class VideoGiftsMenuViewModel_Factory implements Factory<VideoGiftsMenuViewModel> {
  /**
   * Provider order here mirrors the view model constructor, with the economy manager and host
   * economy before the config repository, not the order the parent class takes.
   */
  private final Provider<GiftsRepository> repositoryProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  private final Provider<SnsHostEconomy> economyProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  private final Provider<SnsFeatures> snsFeaturesProvider;

  /**
   * Stores providers without calling them.
   */
  public VideoGiftsMenuViewModel_Factory(Provider<GiftsRepository> repositoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider, Provider<SnsHostEconomy> economyProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<SnsFeatures> snsFeaturesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.economyManagerProvider = economyManagerProvider;
    this.economyProvider = economyProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.inventoryRepositoryProvider = inventoryRepositoryProvider;
    this.snsFeaturesProvider = snsFeaturesProvider;
  }

  @Override
  public VideoGiftsMenuViewModel get() {
    // Each provider is asked once per call; all seven arguments have distinct types, so a
    // misordered argument fails to compile rather than wiring the wrong object.
    return newInstance(repositoryProvider.get(), economyManagerProvider.get(), economyProvider.get(), configRepositoryProvider.get(), profileRepositoryProvider.get(), inventoryRepositoryProvider.get(), snsFeaturesProvider.get());
  }

  /**
   * Static counterpart of the constructor, for code that wires the factory from providers.
   */
  public static VideoGiftsMenuViewModel_Factory create(
      Provider<GiftsRepository> repositoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider, Provider<SnsHostEconomy> economyProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<SnsFeatures> snsFeaturesProvider) {
    return new VideoGiftsMenuViewModel_Factory(repositoryProvider, economyManagerProvider, economyProvider, configRepositoryProvider, profileRepositoryProvider, inventoryRepositoryProvider, snsFeaturesProvider);
  }

  /**
   * Builds the view model from dependencies already in hand, skipping the providers; get() goes
   * through it as well.
   */
  public static VideoGiftsMenuViewModel newInstance(GiftsRepository giftsRepository,
      SnsEconomyManager economyManager, SnsHostEconomy economy, ConfigRepository configRepository,
      ProfileRepository profileRepository, InventoryRepository inventoryRepository,
      SnsFeatures snsFeatures) {
    return new VideoGiftsMenuViewModel(giftsRepository, economyManager, economy, configRepository, profileRepository, inventoryRepository, snsFeatures);
  }
}
