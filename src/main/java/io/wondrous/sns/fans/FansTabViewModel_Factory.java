/*
 * Builds FansTabViewModel instances for Dagger from four Providers of repositories. The Providers
 * are given to the constructor or to create() and kept in fields. Each get() call asks every
 * Provider for a value and passes the results to newInstance(), which calls the view model's
 * constructor.
 */
package io.wondrous.sns.fans;

import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * The argument order used throughout is leaderboards, broadcast, video, config, matching the
 * FansTabViewModel constructor.
 */
public final class FansTabViewModel_Factory implements Factory<FansTabViewModel> {
  private final Provider<SnsLeaderboardsRepository> snsLeaderboardsRepositoryProvider;

  private final Provider<BroadcastRepository> broadcastRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Only stores the Providers; no Provider's get() is called until get() runs.
   */
  public FansTabViewModel_Factory(
      Provider<SnsLeaderboardsRepository> snsLeaderboardsRepositoryProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.snsLeaderboardsRepositoryProvider = snsLeaderboardsRepositoryProvider;
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public FansTabViewModel get() {
    // The Providers are asked on every call, so whether the repositories are shared or new depends
    // on how each Provider is bound.
    return newInstance(snsLeaderboardsRepositoryProvider.get(), broadcastRepositoryProvider.get(), videoRepositoryProvider.get(), configRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the Providers in the same order.
   */
  public static FansTabViewModel_Factory create(
      Provider<SnsLeaderboardsRepository> snsLeaderboardsRepositoryProvider,
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new FansTabViewModel_Factory(snsLeaderboardsRepositoryProvider, broadcastRepositoryProvider, videoRepositoryProvider, configRepositoryProvider);
  }

  /**
   * Builds the view model straight from ready repository instances, skipping the Providers.
   */
  public static FansTabViewModel newInstance(SnsLeaderboardsRepository snsLeaderboardsRepository,
      BroadcastRepository broadcastRepository, VideoRepository videoRepository, ConfigRepository configRepository) {
    return new FansTabViewModel(snsLeaderboardsRepository, broadcastRepository, videoRepository, configRepository);
  }
}
