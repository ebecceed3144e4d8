/*
 * Builds BroadcastContestPreviewViewModel instances from four providers: the user id, the contests
 * and config repositories, and a clock. get() pulls one value from each provider in constructor
 * order and passes them to newInstance, which is the single place the constructor is called.
 * create() only wraps the providers and calls none of them.
 */
package io.wondrous.sns.broadcast.contest;

import com.meetme.util.time.SnsClock;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ContestsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BroadcastContestPreviewViewModel_Factory implements Factory<BroadcastContestPreviewViewModel> {
  private final Provider<String> userIdProvider;

  private final Provider<ContestsRepository> contestsRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsClock> clockProvider;

  public BroadcastContestPreviewViewModel_Factory(Provider<String> userIdProvider, Provider<ContestsRepository> contestsRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<SnsClock> clockProvider) {
    this.userIdProvider = userIdProvider;
    this.contestsRepositoryProvider = contestsRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public BroadcastContestPreviewViewModel get() {
    // A new view model is constructed on every get(); nothing here caches it, so reuse is up to
    // whoever holds this factory.
    return newInstance(userIdProvider.get(), contestsRepositoryProvider.get(), configRepositoryProvider.get(), clockProvider.get());
  }

  public static BroadcastContestPreviewViewModel_Factory create(Provider<String> userIdProvider, Provider<ContestsRepository> contestsRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<SnsClock> clockProvider) {
    return new BroadcastContestPreviewViewModel_Factory(userIdProvider, contestsRepositoryProvider, configRepositoryProvider, clockProvider);
  }

  /**
   * Takes plain values rather than providers, so a caller that already holds the dependencies can
   * build the view model without wrapping them.
   */
  public static BroadcastContestPreviewViewModel newInstance(String userId,
      ContestsRepository contestsRepository, ConfigRepository configRepository, SnsClock clock) {
    return new BroadcastContestPreviewViewModel(userId, contestsRepository, configRepository, clock);
  }
}
