/*
 * Builds LeaderboardModel instances for Dagger from six dependencies. get resolves every provider
 * at call time and passes the values to the LeaderboardModel constructor in a fixed positional
 * order. Each call therefore returns a new model built from whatever the providers give at that
 * moment. create wraps providers into a reusable factory, and newInstance skips providers and
 * takes ready values.
 */
package io.wondrous.sns.leaderboard.fragment;

import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.leaderboard.LeaderboardType;
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardSource;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * The factory holds only providers, never a model, so it caches nothing between calls.
 */
public final class LeaderboardModel_Factory implements Factory<LeaderboardModel> {
  /**
   * The source provider sits first because it is the first LeaderboardModel constructor argument.
   * The other fields follow that constructor order too.
   */
  private final Provider<LeaderboardSource> leaderboardSourceProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<LeaderboardType> leaderboardTypeProvider;

  private final Provider<LeaderboardProperties> leaderboardPropertiesProvider;

  public LeaderboardModel_Factory(Provider<LeaderboardSource> leaderboardSourceProvider, Provider<VideoRepository> videoRepositoryProvider, Provider<FollowRepository> followRepositoryProvider, Provider<ProfileRepository> profileRepositoryProvider, Provider<LeaderboardType> leaderboardTypeProvider, Provider<LeaderboardProperties> leaderboardPropertiesProvider) {
    this.leaderboardSourceProvider = leaderboardSourceProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.followRepositoryProvider = followRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.leaderboardTypeProvider = leaderboardTypeProvider;
    this.leaderboardPropertiesProvider = leaderboardPropertiesProvider;
  }

  /**
   * All six providers are asked on every call, in field order. An exception from any of them
   * propagates, and no model is built.
   */
  @Override
  public LeaderboardModel get() {
    return new LeaderboardModel(leaderboardSourceProvider.get(), videoRepositoryProvider.get(), followRepositoryProvider.get(), profileRepositoryProvider.get(), leaderboardTypeProvider.get(), leaderboardPropertiesProvider.get());
  }

  public static LeaderboardModel_Factory create(Provider<LeaderboardSource> leaderboardSourceProvider, Provider<VideoRepository> videoRepositoryProvider, Provider<FollowRepository> followRepositoryProvider, Provider<ProfileRepository> profileRepositoryProvider, Provider<LeaderboardType> leaderboardTypeProvider, Provider<LeaderboardProperties> leaderboardPropertiesProvider) {
    return new LeaderboardModel_Factory(leaderboardSourceProvider, videoRepositoryProvider, followRepositoryProvider, profileRepositoryProvider, leaderboardTypeProvider, leaderboardPropertiesProvider);
  }

  /**
   * Calling this directly skips Dagger entirely, so the caller is responsible for passing every
   * argument in the constructor's order.
   */
  public static LeaderboardModel newInstance(LeaderboardSource leaderboardSource,
      VideoRepository videoRepository, FollowRepository followRepository,
      ProfileRepository profileRepository, LeaderboardType leaderboardType,
      LeaderboardProperties leaderboardProperties) {
    return new LeaderboardModel(leaderboardSource, videoRepository, followRepository, profileRepository, leaderboardType, leaderboardProperties);
  }
}
