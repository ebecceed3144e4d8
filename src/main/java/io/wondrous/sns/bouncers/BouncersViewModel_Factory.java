/*
 * Builds BouncersViewModel instances for Dagger from six providers, one per constructor argument.
 * The providers are captured once, through create or the constructor, and get() asks each of them
 * for a value every time it builds a view model. newInstance takes ready-made dependencies and
 * skips the providers entirely.
 */
package io.wondrous.sns.bouncers;

import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * The argument order in get() and newInstance must match the BouncersViewModel constructor:
 * bouncer, profile, follow and config repositories, then the Rx transformer, then the tracker.
 */
public final class BouncersViewModel_Factory implements Factory<BouncersViewModel> {
  private final Provider<BouncerRepository> bouncerRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsTracker> trackerProvider;

  public BouncersViewModel_Factory(
      Provider<BouncerRepository> bouncerRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsTracker> trackerProvider) {
    this.bouncerRepositoryProvider = bouncerRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.followRepositoryProvider = followRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public BouncersViewModel get() {
    return new BouncersViewModel(
        bouncerRepositoryProvider.get(),
        profileRepositoryProvider.get(),
        followRepositoryProvider.get(),
        configRepositoryProvider.get(),
        rxTransformerProvider.get(),
        trackerProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get() is called.
   */
  public static BouncersViewModel_Factory create(
      Provider<BouncerRepository> bouncerRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsTracker> trackerProvider) {
    return new BouncersViewModel_Factory(
        bouncerRepositoryProvider,
        profileRepositoryProvider,
        followRepositoryProvider,
        configRepositoryProvider,
        rxTransformerProvider,
        trackerProvider);
  }

  /**
   * Passes the given dependencies straight to the constructor, in the same order as get().
   */
  public static BouncersViewModel newInstance(
      BouncerRepository bouncerRepository,
      ProfileRepository profileRepository,
      FollowRepository followRepository,
      ConfigRepository configRepository,
      RxTransformer rxTransformer,
      SnsTracker tracker) {
    return new BouncersViewModel(
        bouncerRepository,
        profileRepository,
        followRepository,
        configRepository,
        rxTransformer,
        tracker);
  }
}
