/*
 * Supplies NearbyMarqueeViewModel instances for dependency injection by keeping one Provider per
 * constructor argument. get() resolves every provider on each call and passes the results to the
 * constructor. create builds the factory from providers. newInstance builds the view model
 * directly from dependencies that are already resolved.
 */
package io.wondrous.sns.marquee;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * @see NearbyMarqueeViewModel
 *
 */
@SuppressWarnings("unchecked")
public final class NearbyMarqueeViewModel_Factory implements Factory<NearbyMarqueeViewModel> {
  /**
   * Source of the VideoRepository that the view model queries for marquee broadcasts.
   */
  private final Provider<VideoRepository> repoProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsTracker> trackerProvider;

  public NearbyMarqueeViewModel_Factory(
      Provider<VideoRepository> repoProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsTracker> trackerProvider) {
    this.repoProvider = repoProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Builds a new view model on each call, asking every provider again.
   */
  @Override
  public NearbyMarqueeViewModel get() {
    return new NearbyMarqueeViewModel(
        repoProvider.get(),
        configRepositoryProvider.get(),
        rxTransformerProvider.get(),
        appSpecificsProvider.get(),
        trackerProvider.get());
  }

  /**
   * Static entry point that only wraps the five providers in a new factory.
   */
  public static NearbyMarqueeViewModel_Factory create(
      Provider<VideoRepository> repoProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsTracker> trackerProvider) {
    return new NearbyMarqueeViewModel_Factory(
        repoProvider,
        configRepositoryProvider,
        rxTransformerProvider,
        appSpecificsProvider,
        trackerProvider);
  }

  /**
   * Bypasses the providers entirely; the caller must supply all five dependencies.
   */
  public static NearbyMarqueeViewModel newInstance(
      VideoRepository repo,
      ConfigRepository configRepository,
      RxTransformer rxTransformer,
      SnsAppSpecifics appSpecifics,
      SnsTracker tracker) {
    return new NearbyMarqueeViewModel(repo, configRepository, rxTransformer, appSpecifics, tracker);
  }
}
