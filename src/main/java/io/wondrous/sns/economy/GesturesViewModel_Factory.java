/*
 * Builds GesturesViewModel instances for Dagger from five providers: the unlockables download
 * manager, gestures preference helper, gifts repository, inventory repository and config
 * repository. The constructor only stores the providers. get() resolves all five at call time and
 * forwards them to newInstance, the one place the view model's constructor is invoked.
 */
package io.wondrous.sns.economy;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.InventoryRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GesturesViewModel_Factory implements Factory<GesturesViewModel> {
  private final Provider<UnlockablesDownloadManager> downloadManagerProvider;

  private final Provider<GesturesPreferenceHelper> gesturesPreferenceHelperProvider;

  private final Provider<GiftsRepository> giftsRepositoryProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public GesturesViewModel_Factory(Provider<UnlockablesDownloadManager> downloadManagerProvider,
      Provider<GesturesPreferenceHelper> gesturesPreferenceHelperProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
    this.gesturesPreferenceHelperProvider = gesturesPreferenceHelperProvider;
    this.giftsRepositoryProvider = giftsRepositoryProvider;
    this.inventoryRepositoryProvider = inventoryRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public GesturesViewModel get() {
    // The providers are called in constructor-argument order on each call, so a failure to resolve
    // any of them surfaces here rather than when the factory is created.
    return newInstance(downloadManagerProvider.get(), gesturesPreferenceHelperProvider.get(), giftsRepositoryProvider.get(), inventoryRepositoryProvider.get(), configRepositoryProvider.get());
  }

  /**
   * create is the static entry point; it does no more than the constructor.
   */
  public static GesturesViewModel_Factory create(
      Provider<UnlockablesDownloadManager> downloadManagerProvider,
      Provider<GesturesPreferenceHelper> gesturesPreferenceHelperProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new GesturesViewModel_Factory(downloadManagerProvider, gesturesPreferenceHelperProvider, giftsRepositoryProvider, inventoryRepositoryProvider, configRepositoryProvider);
  }

  /**
   * Takes ready values rather than providers, so a caller that already holds the dependencies can
   * build the view model without wiring any providers.
   */
  public static GesturesViewModel newInstance(UnlockablesDownloadManager downloadManager,
      GesturesPreferenceHelper gesturesPreferenceHelper, GiftsRepository giftsRepository,
      InventoryRepository inventoryRepository, ConfigRepository configRepository) {
    return new GesturesViewModel(downloadManager, gesturesPreferenceHelper, giftsRepository, inventoryRepository, configRepository);
  }
}
