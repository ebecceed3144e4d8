/*
 * Dagger factory for BroadcastUnsupportedViewModel. It holds one provider per constructor argument
 * and builds a new view model on each get() call, asking every provider for a value at that time.
 * The static create and newInstance methods offer the same construction from providers or from
 * ready values.
 */
package io.wondrous.sns.broadcast.unsupported;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BroadcastUnsupportedViewModel_Factory implements Factory<BroadcastUnsupportedViewModel> {
  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  public BroadcastUnsupportedViewModel_Factory(Provider<VideoRepository> videoRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.followRepositoryProvider = followRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.appSpecificsProvider = appSpecificsProvider;
  }

  @Override
  public BroadcastUnsupportedViewModel get() {
    // Providers are queried in constructor order: video, follow, config repositories, then app
    // specifics.
    return new BroadcastUnsupportedViewModel(videoRepositoryProvider.get(), followRepositoryProvider.get(), configRepositoryProvider.get(), appSpecificsProvider.get());
  }

  public static BroadcastUnsupportedViewModel_Factory create(
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsAppSpecifics> appSpecificsProvider) {
    // Only wraps the providers; nothing is fetched until get() is called.
    return new BroadcastUnsupportedViewModel_Factory(videoRepositoryProvider, followRepositoryProvider, configRepositoryProvider, appSpecificsProvider);
  }

  public static BroadcastUnsupportedViewModel newInstance(VideoRepository videoRepository,
      FollowRepository followRepository, ConfigRepository configRepository,
      SnsAppSpecifics appSpecifics) {
    // Builds directly from already-resolved dependencies, bypassing the providers.
    return new BroadcastUnsupportedViewModel(videoRepository, followRepository, configRepository, appSpecifics);
  }
}
