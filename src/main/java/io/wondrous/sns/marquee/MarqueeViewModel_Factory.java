/*
 * Builds a MarqueeViewModel for a Dagger graph from five providers: the video and config
 * repositories, the Rx scheduler transformer, the app specifics and the tracker.
 */
package io.wondrous.sns.marquee;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MarqueeViewModel_Factory implements Factory<MarqueeViewModel> {
  private final Provider<VideoRepository> videoRepoProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsTracker> trackerProvider;

  public MarqueeViewModel_Factory(Provider<VideoRepository> videoRepoProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsTracker> trackerProvider) {
    this.videoRepoProvider = videoRepoProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.appSpecificsProvider = appSpecificsProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public MarqueeViewModel get() {
    // Every call reads each provider and builds a new view model; no instance is kept here.
    return new MarqueeViewModel(
        videoRepoProvider.get(),
        configRepositoryProvider.get(),
        rxTransformerProvider.get(),
        appSpecificsProvider.get(),
        trackerProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static MarqueeViewModel_Factory create(Provider<VideoRepository> videoRepoProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsTracker> trackerProvider) {
    return new MarqueeViewModel_Factory(videoRepoProvider, configRepositoryProvider, rxTransformerProvider, appSpecificsProvider, trackerProvider);
  }

  /**
   * Builds a view model from ready instances, with no providers involved.
   */
  public static MarqueeViewModel newInstance(VideoRepository videoRepo,
      ConfigRepository configRepository, RxTransformer rxTransformer,
      SnsAppSpecifics appSpecifics, SnsTracker tracker) {
    return new MarqueeViewModel(videoRepo, configRepository, rxTransformer, appSpecifics, tracker);
  }
}
