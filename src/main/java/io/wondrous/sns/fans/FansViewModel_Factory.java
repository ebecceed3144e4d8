/*
 * Builds FansViewModel instances for Dagger from six Providers. The Providers supply the
 * leaderboards, follow, config, video repositories, the feature set and the logger. They are kept
 * in fields by the constructor or create(). Each get() call resolves all six and hands them to
 * newInstance(), which calls the view model's constructor.
 */
package io.wondrous.sns.fans;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * The argument order used throughout is leaderboards, follow, config, features, video, logger. A
 * change to the FansViewModel constructor has to be mirrored in newInstance() and get().
 */
public final class FansViewModel_Factory implements Factory<FansViewModel> {
  private final Provider<SnsLeaderboardsRepository> snsLeaderboardsRepositoryProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsFeatures> featuresProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<SnsLogger> loggerProvider;

  /**
   * Only stores the Providers; none is resolved until get() runs.
   */
  public FansViewModel_Factory(
      Provider<SnsLeaderboardsRepository> snsLeaderboardsRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsFeatures> featuresProvider,
      Provider<VideoRepository> videoRepositoryProvider, Provider<SnsLogger> loggerProvider) {
    this.snsLeaderboardsRepositoryProvider = snsLeaderboardsRepositoryProvider;
    this.followRepositoryProvider = followRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.featuresProvider = featuresProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FansViewModel get() {
    // Each call asks every Provider again, so whether instances are shared across view models
    // depends on each Provider's binding.
    return newInstance(snsLeaderboardsRepositoryProvider.get(), followRepositoryProvider.get(), configRepositoryProvider.get(), featuresProvider.get(), videoRepositoryProvider.get(), loggerProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same parameter order.
   */
  public static FansViewModel_Factory create(
      Provider<SnsLeaderboardsRepository> snsLeaderboardsRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<SnsFeatures> featuresProvider,
      Provider<VideoRepository> videoRepositoryProvider, Provider<SnsLogger> loggerProvider) {
    return new FansViewModel_Factory(snsLeaderboardsRepositoryProvider, followRepositoryProvider, configRepositoryProvider, featuresProvider, videoRepositoryProvider, loggerProvider);
  }

  /**
   * Builds the view model directly from already resolved dependencies, skipping the Providers.
   */
  public static FansViewModel newInstance(
      SnsLeaderboardsRepository snsLeaderboardsRepository, FollowRepository followRepository,
      ConfigRepository configRepository, SnsFeatures features, VideoRepository videoRepository,
      SnsLogger logger) {
    return new FansViewModel(snsLeaderboardsRepository, followRepository, configRepository, features, videoRepository, logger);
  }
}
