/*
 * Dagger Factory for ChatGiftsMenuViewModel. It stores seven providers and, on each get(),
 * resolves every one of them and forwards the values to newInstance. create() is a static form of
 * the constructor, and newInstance calls the @Inject constructor directly. The argument order is
 * repository, config, profile, inventory, economy manager, economy, then features, matching the
 * view model's constructor.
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

public final class ChatGiftsMenuViewModel_Factory implements Factory<ChatGiftsMenuViewModel> {
  /**
   * Holds providers, not values, so nothing is resolved until get() is called.
   */
  private final Provider<GiftsRepository> repositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  private final Provider<SnsHostEconomy> economyProvider;

  private final Provider<SnsFeatures> snsFeaturesProvider;

  public ChatGiftsMenuViewModel_Factory(Provider<GiftsRepository> repositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider, Provider<SnsHostEconomy> economyProvider,
      Provider<SnsFeatures> snsFeaturesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.inventoryRepositoryProvider = inventoryRepositoryProvider;
    this.economyManagerProvider = economyManagerProvider;
    this.economyProvider = economyProvider;
    this.snsFeaturesProvider = snsFeaturesProvider;
  }

  @Override
  public ChatGiftsMenuViewModel get() {
    // Each call yields a new view model built from whatever the providers return at that moment.
    return newInstance(repositoryProvider.get(), configRepositoryProvider.get(), profileRepositoryProvider.get(), inventoryRepositoryProvider.get(), economyManagerProvider.get(), economyProvider.get(), snsFeaturesProvider.get());
  }

  /**
   * Same effect as calling the constructor with these providers.
   */
  public static ChatGiftsMenuViewModel_Factory create(
      Provider<GiftsRepository> repositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider, Provider<SnsHostEconomy> economyProvider,
      Provider<SnsFeatures> snsFeaturesProvider) {
    return new ChatGiftsMenuViewModel_Factory(repositoryProvider, configRepositoryProvider, profileRepositoryProvider, inventoryRepositoryProvider, economyManagerProvider, economyProvider, snsFeaturesProvider);
  }

  /**
   * Takes resolved dependencies, bypassing the providers.
   */
  public static ChatGiftsMenuViewModel newInstance(GiftsRepository repository,
      ConfigRepository configRepository, ProfileRepository profileRepository,
      InventoryRepository inventoryRepository, SnsEconomyManager economyManager,
      SnsHostEconomy economy, SnsFeatures snsFeatures) {
    return new ChatGiftsMenuViewModel(repository, configRepository, profileRepository, inventoryRepository, economyManager, economy, snsFeatures);
  }
}
