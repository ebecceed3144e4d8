/*
 * Builds PollsVoteViewModel for Dagger from providers of the polls repository, Rx transformer,
 * economy manager and host economy, passed in that constructor order. Each get calls all four
 * providers and builds a new view model. create builds the factory from providers, and newInstance
 * builds the view model straight from values.
 */
package io.wondrous.sns.polls.votes;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.data.PollsRepository;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PollsVoteViewModel_Factory implements Factory<PollsVoteViewModel> {
  private final Provider<PollsRepository> pollsRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsEconomyManager> economyManagerProvider;

  private final Provider<SnsHostEconomy> economyProvider;

  public PollsVoteViewModel_Factory(Provider<PollsRepository> pollsRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsEconomyManager> economyManagerProvider,
      Provider<SnsHostEconomy> economyProvider) {
    this.pollsRepositoryProvider = pollsRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.economyManagerProvider = economyManagerProvider;
    this.economyProvider = economyProvider;
  }

  @Override
  public PollsVoteViewModel get() {
    // The economy manager is provided and passed on like the others, so its provider must still be
    // bound.
    return new PollsVoteViewModel(pollsRepositoryProvider.get(), rxTransformerProvider.get(), economyManagerProvider.get(), economyProvider.get());
  }

  public static PollsVoteViewModel_Factory create(Provider<PollsRepository> pollsRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsEconomyManager> economyManagerProvider,
      Provider<SnsHostEconomy> economyProvider) {
    return new PollsVoteViewModel_Factory(pollsRepositoryProvider, rxTransformerProvider, economyManagerProvider, economyProvider);
  }

  /**
   * Takes the dependencies directly, in the same order as the constructor.
   */
  public static PollsVoteViewModel newInstance(PollsRepository pollsRepository, RxTransformer rxTransformer, SnsEconomyManager economyManager, SnsHostEconomy economy) {
    return new PollsVoteViewModel(pollsRepository, rxTransformer, economyManager, economy);
  }
}
