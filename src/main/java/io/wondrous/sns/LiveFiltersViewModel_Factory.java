/*
 * Builds LiveFiltersViewModel instances whose only dependency is a ConfigRepository. get() asks
 * the stored provider for a repository on every call and passes it to the constructor, while
 * newInstance skips the provider when the caller already holds a repository.
 */
package io.wondrous.sns;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveFiltersViewModel_Factory implements Factory<LiveFiltersViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public LiveFiltersViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public LiveFiltersViewModel get() {
    return new LiveFiltersViewModel(configRepositoryProvider.get());
  }

  public static LiveFiltersViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider) {
    return new LiveFiltersViewModel_Factory(configRepositoryProvider);
  }

  public static LiveFiltersViewModel newInstance(ConfigRepository configRepository) {
    return new LiveFiltersViewModel(configRepository);
  }
}
