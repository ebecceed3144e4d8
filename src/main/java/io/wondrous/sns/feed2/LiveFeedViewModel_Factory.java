/*
 * Builds LiveFeedViewModel objects for Dagger from nine Provider fields, one for each constructor
 * argument of the view model. The static create method wraps the providers into a factory without
 * reading any of them. Each call to get then asks every provider for a value and passes the nine
 * results to newInstance, which calls the LiveFeedViewModel constructor directly. This class keeps
 * no instance of its own, so whether two view models share a dependency depends only on how each
 * Provider is bound.
 */
package io.wondrous.sns.feed2;

import com.meetme.util.time.SnsClock;

import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LiveFeedViewModel_Factory implements Factory<LiveFeedViewModel> {
  /**
   * The fields hold providers rather than resolved values, so no dependency is looked up until get
   * runs, and each get call looks them all up again.
   */
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  private final Provider<BattlesRepository> battleRepositoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsClock> clockProvider;

  private final Provider<LiveFlags> flagsProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  public LiveFeedViewModel_Factory(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<BattlesRepository> battleRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsClock> clockProvider,
      Provider<LiveFlags> flagsProvider,
      Provider<VideoRepository> videoRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.followRepositoryProvider = followRepositoryProvider;
    this.battleRepositoryProvider = battleRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.clockProvider = clockProvider;
    this.flagsProvider = flagsProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
  }

  @Override
  public LiveFeedViewModel get() {
    // All nine providers are queried on every call, in constructor order, so each call yields a
    // new LiveFeedViewModel; unscoped bindings also give it new dependencies.
    return newInstance(profileRepositoryProvider.get(), configRepositoryProvider.get(), followRepositoryProvider.get(), battleRepositoryProvider.get(), appSpecificsProvider.get(), rxTransformerProvider.get(), clockProvider.get(), flagsProvider.get(), videoRepositoryProvider.get());
  }

  /**
   * Only wraps the providers; none of them is read here, so building the factory never triggers
   * creation of a repository or other dependency.
   */
  public static LiveFeedViewModel_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<BattlesRepository> battleRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsClock> clockProvider,
      Provider<LiveFlags> flagsProvider,
      Provider<VideoRepository> videoRepositoryProvider) {
    return new LiveFeedViewModel_Factory(profileRepositoryProvider, configRepositoryProvider, followRepositoryProvider, battleRepositoryProvider, appSpecificsProvider, rxTransformerProvider, clockProvider, flagsProvider, videoRepositoryProvider);
  }

  /**
   * Lets callers that already hold the nine dependencies build a view model without providers; the
   * arguments go straight to the constructor in the same order, so the two parameter lists must
   * stay aligned.
   */
  public static LiveFeedViewModel newInstance(
      ProfileRepository profileRepository,
      ConfigRepository configRepository,
      FollowRepository followRepository,
      BattlesRepository battleRepository,
      SnsAppSpecifics appSpecifics,
      RxTransformer rxTransformer,
      SnsClock clock,
      LiveFlags flags,
      VideoRepository videoRepository) {
    return new LiveFeedViewModel(profileRepository, configRepository, followRepository, battleRepository, appSpecifics, rxTransformer, clock, flags, videoRepository);
  }
}
