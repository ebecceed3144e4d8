/*
 * Builds PollsStartViewModel for Dagger from four providers, one per constructor parameter and in
 * the same order: polls repository, economy manager, config repository and Rx transformer. get
 * calls every provider on each use and passes the results by position. create wraps the providers
 * in a factory, and newInstance calls the constructor with values already in hand.
 */
package io.wondrous.sns.polls.start;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.PollsRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PollsStartViewModel_Factory implements Factory<PollsStartViewModel> {
  private final Provider<PollsRepository> pollsRepositoryProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  public PollsStartViewModel_Factory(Provider<PollsRepository> pollsRepositoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    this.pollsRepositoryProvider = pollsRepositoryProvider;
    this.economyManagerProvider = economyManagerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
  }

  @Override
  public PollsStartViewModel get() {
    // Each parameter has a distinct type, so passing the providers in the wrong order would not
    // compile.
    return new PollsStartViewModel(pollsRepositoryProvider.get(), economyManagerProvider.get(), configRepositoryProvider.get(), rxTransformerProvider.get());
  }

  public static PollsStartViewModel_Factory create(Provider<PollsRepository> pollsRepositoryProvider,
      Provider<SnsEconomyManager> economyManagerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    return new PollsStartViewModel_Factory(pollsRepositoryProvider, economyManagerProvider, configRepositoryProvider, rxTransformerProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold all four dependencies.
   */
  public static PollsStartViewModel newInstance(PollsRepository pollsRepository, SnsEconomyManager economyManager, ConfigRepository configRepository, RxTransformer rxTransformer) {
    return new PollsStartViewModel(pollsRepository, economyManager, configRepository, rxTransformer);
  }
}
