/*
 * Supplies BroadcastLevelsViewModel objects to Dagger from three providers, for LevelRepository,
 * ConfigRepository and MetadataRepository, which are stored at construction and not resolved until
 * get(). get() asks each provider for a value and forwards all three to newInstance(), which calls
 * the view model constructor; create() builds the factory the same way the constructor does.
 */
package io.wondrous.sns.broadcast;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MetadataRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BroadcastLevelsViewModel_Factory implements Factory<BroadcastLevelsViewModel> {
  private final Provider<LevelRepository> levelRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<MetadataRepository> metadataRepositoryProvider;

  public BroadcastLevelsViewModel_Factory(Provider<LevelRepository> levelRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<MetadataRepository> metadataRepositoryProvider) {
    this.levelRepositoryProvider = levelRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.metadataRepositoryProvider = metadataRepositoryProvider;
  }

  @Override
  public BroadcastLevelsViewModel get() {
    // If any provider throws, the providers after it are not asked and no view model is built.
    return newInstance(levelRepositoryProvider.get(), configRepositoryProvider.get(), metadataRepositoryProvider.get());
  }

  public static BroadcastLevelsViewModel_Factory create(
      Provider<LevelRepository> levelRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<MetadataRepository> metadataRepositoryProvider) {
    return new BroadcastLevelsViewModel_Factory(levelRepositoryProvider, configRepositoryProvider, metadataRepositoryProvider);
  }

  // Arguments are positional and follow the view model constructor's order: level repository,
  // config repository, metadata repository.
  public static BroadcastLevelsViewModel newInstance(LevelRepository levelRepository,
      ConfigRepository configRepository, MetadataRepository metadataRepository) {
    return new BroadcastLevelsViewModel(levelRepository, configRepository, metadataRepository);
  }
}
