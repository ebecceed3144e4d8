/*
 * Supplies the LeaderboardSource binding, choosing it from a LeaderboardType and two repositories
 * through Leaderboard.Module.providesLeaderboardSource. get resolves all three providers on each
 * call before delegating, even though the module method may not use both repositories. A null
 * result from the module stops injection with a NullPointerException instead of passing null on.
 */
package io.wondrous.sns.leaderboard.fragment;

import io.wondrous.sns.data.ContestsRepository;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.leaderboard.LeaderboardType;
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * LeaderboardModel_Factory takes a LeaderboardSource provider, so a source produced here can feed
 * that model.
 */
public final class Leaderboard_Module_ProvidesLeaderboardSourceFactory implements Factory<LeaderboardSource> {
  private final Provider<LeaderboardType> leaderboardTypeProvider;

  private final Provider<LeaderboardRepository> leaderboardRepositoryProvider;

  private final Provider<ContestsRepository> contestsRepositoryProvider;

  public Leaderboard_Module_ProvidesLeaderboardSourceFactory(
      Provider<LeaderboardType> leaderboardTypeProvider,
      Provider<LeaderboardRepository> leaderboardRepositoryProvider,
      Provider<ContestsRepository> contestsRepositoryProvider) {
    this.leaderboardTypeProvider = leaderboardTypeProvider;
    this.leaderboardRepositoryProvider = leaderboardRepositoryProvider;
    this.contestsRepositoryProvider = contestsRepositoryProvider;
  }

  @Override
  public LeaderboardSource get() {
    // The type is resolved first, then the leaderboard repository, then the contests repository.
    // If one provider throws, the ones after it are never asked.
    return providesLeaderboardSource(leaderboardTypeProvider.get(), leaderboardRepositoryProvider.get(), contestsRepositoryProvider.get());
  }

  public static Leaderboard_Module_ProvidesLeaderboardSourceFactory create(
      Provider<LeaderboardType> leaderboardTypeProvider,
      Provider<LeaderboardRepository> leaderboardRepositoryProvider,
      Provider<ContestsRepository> contestsRepositoryProvider) {
    return new Leaderboard_Module_ProvidesLeaderboardSourceFactory(leaderboardTypeProvider, leaderboardRepositoryProvider, contestsRepositoryProvider);
  }

  public static LeaderboardSource providesLeaderboardSource(LeaderboardType type,
      LeaderboardRepository leaderboardRepository, ContestsRepository contestsRepository) {
    // The module method's return value is checked before it is returned. This is the only guard in
    // the path, since the three inputs themselves go to the module unchecked.
    return Preconditions.checkNotNull(Leaderboard.Module.providesLeaderboardSource(type, leaderboardRepository, contestsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
