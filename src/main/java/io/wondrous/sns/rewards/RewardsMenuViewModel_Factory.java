/*
 * A Dagger factory that builds RewardsMenuViewModel from five Providers held since construction.
 * get() resolves every provider on each call, so each call makes a new view model from whatever
 * instances the providers hand back. create only wraps the providers and does not resolve them,
 * while newInstance skips providers and takes ready values. All three paths must pass the
 * arguments in the view model's constructor order: application, repository, app specifics,
 * RewardItem.Factory, clock.
 */
package io.wondrous.sns.rewards;

import android.app.Application;

import com.meetme.util.time.SnsClock;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.RewardRepository;
import io.wondrous.sns.rewards.rewarditem.RewardItem;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RewardsMenuViewModel_Factory implements Factory<RewardsMenuViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<RewardRepository> rewardRepositoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<RewardItem.Factory> factoryProvider;

  private final Provider<SnsClock> clockProvider;

  public RewardsMenuViewModel_Factory(Provider<Application> applicationProvider,
      Provider<RewardRepository> rewardRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<RewardItem.Factory> factoryProvider,
      Provider<SnsClock> clockProvider) {
    this.applicationProvider = applicationProvider;
    this.rewardRepositoryProvider = rewardRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.factoryProvider = factoryProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public RewardsMenuViewModel get() {
    // Nothing is cached here, so whether calls share instances depends on the scope of the
    // providers passed in.
    return new RewardsMenuViewModel(applicationProvider.get(), rewardRepositoryProvider.get(), appSpecificsProvider.get(), factoryProvider.get(), clockProvider.get());
  }

  public static RewardsMenuViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<RewardRepository> rewardRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<RewardItem.Factory> factoryProvider,
      Provider<SnsClock> clockProvider) {
    return new RewardsMenuViewModel_Factory(applicationProvider, rewardRepositoryProvider, appSpecificsProvider, factoryProvider, clockProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model without Provider
   * wrappers.
   */
  public static RewardsMenuViewModel newInstance(Application application,
      RewardRepository rewardRepository, SnsAppSpecifics appSpecifics, RewardItem.Factory factory,
      SnsClock clock) {
    return new RewardsMenuViewModel(application, rewardRepository, appSpecifics, factory, clock);
  }
}
