/*
 * Builds LiveToolsViewModel instances from three repository Providers. get() pulls a value from
 * each Provider and passes them to the constructor in the order profile, metadata, config.
 * newInstance does the same with repositories the caller already holds, and create is a static
 * alias for the constructor.
 */
package io.wondrous.sns.livetools;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.ProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveToolsViewModel_Factory implements Factory<LiveToolsViewModel> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<MetadataRepository> metadataRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public LiveToolsViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.metadataRepositoryProvider = metadataRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public LiveToolsViewModel get() {
    // Every call builds a new view model. The argument order must match the order of the
    // LiveToolsViewModel constructor's parameters.
    return new LiveToolsViewModel(profileRepositoryProvider.get(), metadataRepositoryProvider.get(), configRepositoryProvider.get());
  }

  public static LiveToolsViewModel_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new LiveToolsViewModel_Factory(profileRepositoryProvider, metadataRepositoryProvider, configRepositoryProvider);
  }

  /**
   * Bypasses the Providers entirely, for callers that already hold all three repositories.
   */
  public static LiveToolsViewModel newInstance(ProfileRepository profileRepository,
      MetadataRepository metadataRepository, ConfigRepository configRepository) {
    return new LiveToolsViewModel(profileRepository, metadataRepository, configRepository);
  }
}
