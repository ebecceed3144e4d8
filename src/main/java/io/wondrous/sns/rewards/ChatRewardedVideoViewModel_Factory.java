/*
 * Builds ChatRewardedVideoViewModel for Dagger from one Provider per constructor argument. get
 * pulls a value from every provider on each call, so each call makes a new view model, and whether
 * the dependencies are shared depends only on the providers' own scopes. create wraps providers
 * into a factory; newInstance takes ready values instead.
 */
package io.wondrous.sns.rewards;

import android.app.Application;

import com.meetme.util.time.SnsClock;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.RewardRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Holds no view model itself; every instance it returns is owned by its caller.
 */
public final class ChatRewardedVideoViewModel_Factory implements Factory<ChatRewardedVideoViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<RewardRepository> rewardRepositoryProvider;

  private final Provider<GiftsRepository> giftsRepositoryProvider;

  private final Provider<PurchaseInfoRepository> purchaseInfoRepositoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsClock> clockProvider;

  public ChatRewardedVideoViewModel_Factory(Provider<Application> applicationProvider,
      Provider<RewardRepository> rewardRepositoryProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<PurchaseInfoRepository> purchaseInfoRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsClock> clockProvider) {
    // Providers are stored as given, without calling them, so nothing is built until get.
    this.applicationProvider = applicationProvider;
    this.rewardRepositoryProvider = rewardRepositoryProvider;
    this.giftsRepositoryProvider = giftsRepositoryProvider;
    this.purchaseInfoRepositoryProvider = purchaseInfoRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ChatRewardedVideoViewModel get() {
    // Argument order must follow the view model constructor: application, reward repository,
    // gifts, purchase info, app specifics, clock.
    return new ChatRewardedVideoViewModel(applicationProvider.get(), rewardRepositoryProvider.get(), giftsRepositoryProvider.get(), purchaseInfoRepositoryProvider.get(), appSpecificsProvider.get(), clockProvider.get());
  }

  public static ChatRewardedVideoViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<RewardRepository> rewardRepositoryProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<PurchaseInfoRepository> purchaseInfoRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsClock> clockProvider) {
    // Builds a new factory on every call; nothing is cached.
    return new ChatRewardedVideoViewModel_Factory(applicationProvider, rewardRepositoryProvider, giftsRepositoryProvider, purchaseInfoRepositoryProvider, appSpecificsProvider, clockProvider);
  }

  public static ChatRewardedVideoViewModel newInstance(Application application,
      RewardRepository rewardRepository, GiftsRepository giftsRepository,
      PurchaseInfoRepository purchaseInfoRepository, SnsAppSpecifics appSpecifics, SnsClock clock) {
    // Bypasses the providers: the caller's instances are used as they are.
    return new ChatRewardedVideoViewModel(application, rewardRepository, giftsRepository, purchaseInfoRepository, appSpecifics, clock);
  }
}
