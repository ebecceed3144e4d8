/*
 * Creates VideoCallGiftsMenuViewModel instances from seven providers, one per constructor
 * argument. The constructor and create only store providers. Each get() call resolves all seven
 * and hands them to newInstance, which invokes the view model constructor in the same order.
 * Nothing is cached, so each get() gives a new view model, and sharing of dependencies between
 * them rests on the providers' own scoping.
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

public final class VideoCallGiftsMenuViewModel_Factory implements Factory<VideoCallGiftsMenuViewModel> {
  /**
   * Supplies the GiftsRepository passed first to the view model constructor; the field name
   * differs from the constructor's giftsRepository parameter, but the type keeps them matched.
   */
  private final Provider<GiftsRepository> repositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  private final Provider<SnsHostEconomy> economyProvider;

  private final Provider<SnsFeatures> snsFeaturesProvider;

  /**
   * No provider is called here; construction of dependencies waits until get().
   */
  public VideoCallGiftsMenuViewModel_Factory(Provider<GiftsRepository> repositoryProvider,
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
  public VideoCallGiftsMenuViewModel get() {
    // Argument order follows the view model constructor: gifts, config, profile, inventory,
    // economy manager, host economy, features. VideoGiftsMenuViewModel_Factory uses a different
    // order because its constructor puts the economy types before the config repository.
    return newInstance(repositoryProvider.get(), configRepositoryProvider.get(), profileRepositoryProvider.get(), inventoryRepositoryProvider.get(), economyManagerProvider.get(), economyProvider.get(), snsFeaturesProvider.get());
  }

  /**
   * Static alternative to the constructor for wiring code that holds the providers.
   */
  public static VideoCallGiftsMenuViewModel_Factory create(
      Provider<GiftsRepository> repositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider, Provider<SnsHostEconomy> economyProvider,
      Provider<SnsFeatures> snsFeaturesProvider) {
    return new VideoCallGiftsMenuViewModel_Factory(repositoryProvider, configRepositoryProvider, profileRepositoryProvider, inventoryRepositoryProvider, economyManagerProvider, economyProvider, snsFeaturesProvider);
  }

  /**
   * Lets callers with ready dependencies build the view model without providers; get() uses it
   * too, so the constructor call lives in one place.
   */
  public static VideoCallGiftsMenuViewModel newInstance(GiftsRepository giftsRepository,
      ConfigRepository configRepository, ProfileRepository profileRepository,
      InventoryRepository inventoryRepository, SnsEconomyManager economyManager,
      SnsHostEconomy economy, SnsFeatures snsFeatures) {
    return new VideoCallGiftsMenuViewModel(giftsRepository, configRepository, profileRepository, inventoryRepository, economyManager, economy, snsFeatures);
  }
}
