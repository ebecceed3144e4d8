/*
 * Builds GuestVideoGiftsMenuViewModel instances for Dagger from seven providers. They cover the
 * gifts, config, profile and inventory repositories, the economy manager, the host economy and the
 * feature set. The constructor stores the providers, and get() resolves each one at call time.
 * newInstance is the only place the view model's constructor is called.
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

public final class GuestVideoGiftsMenuViewModel_Factory implements Factory<GuestVideoGiftsMenuViewModel> {
  /**
   * The gifts repository provider is held as repositoryProvider and feeds the first constructor
   * argument, giftsRepository.
   */
  private final Provider<GiftsRepository> repositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  private final Provider<SnsHostEconomy> economyProvider;

  private final Provider<SnsFeatures> snsFeaturesProvider;

  public GuestVideoGiftsMenuViewModel_Factory(Provider<GiftsRepository> repositoryProvider,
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
  public GuestVideoGiftsMenuViewModel get() {
    // Argument order must match the view model constructor exactly: gifts, config, profile,
    // inventory, economy manager, host economy, features. Every argument has a distinct type, so a
    // swap fails to compile, but the order must be kept in step if the constructor changes.
    return newInstance(repositoryProvider.get(), configRepositoryProvider.get(), profileRepositoryProvider.get(), inventoryRepositoryProvider.get(), economyManagerProvider.get(), economyProvider.get(), snsFeaturesProvider.get());
  }

  /**
   * create only wraps the providers; none of them is called until get().
   */
  public static GuestVideoGiftsMenuViewModel_Factory create(
      Provider<GiftsRepository> repositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider, Provider<SnsHostEconomy> economyProvider,
      Provider<SnsFeatures> snsFeaturesProvider) {
    return new GuestVideoGiftsMenuViewModel_Factory(repositoryProvider, configRepositoryProvider, profileRepositoryProvider, inventoryRepositoryProvider, economyManagerProvider, economyProvider, snsFeaturesProvider);
  }

  /**
   * Accepts resolved values, so a caller already holding every dependency can build the view model
   * directly.
   */
  public static GuestVideoGiftsMenuViewModel newInstance(GiftsRepository giftsRepository,
      ConfigRepository configRepository, ProfileRepository profileRepository,
      InventoryRepository inventoryRepository, SnsEconomyManager economyManager,
      SnsHostEconomy economy, SnsFeatures features) {
    return new GuestVideoGiftsMenuViewModel(giftsRepository, configRepository, profileRepository, inventoryRepository, economyManager, economy, features);
  }
}
