/*
 * Builds LiveFeedBattlesViewModel instances from a battles data-source factory provider and a
 * profile repository provider. get() resolves both providers on every call and passes the results
 * to newInstance, which calls the view model constructor. Each get() therefore returns a new view
 * model.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.data.ProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveFeedBattlesViewModel_Factory
    implements Factory<LiveFeedBattlesViewModel> {

  private final Provider<SnsDataSourceLiveFeedBattles.Factory> factoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public LiveFeedBattlesViewModel_Factory(
      Provider<SnsDataSourceLiveFeedBattles.Factory> factoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.factoryProvider = factoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public LiveFeedBattlesViewModel get() {
    return newInstance(factoryProvider.get(), profileRepositoryProvider.get());
  }

  public static LiveFeedBattlesViewModel_Factory create(
      Provider<SnsDataSourceLiveFeedBattles.Factory> factoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new LiveFeedBattlesViewModel_Factory(factoryProvider, profileRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without going through
   * any provider.
   */
  public static LiveFeedBattlesViewModel newInstance(
      SnsDataSourceLiveFeedBattles.Factory factory, ProfileRepository profileRepository) {
    return new LiveFeedBattlesViewModel(factory, profileRepository);
  }
}
