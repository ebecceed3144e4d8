/*
 * Supplies the LeaderboardType binding by reading it from a LeaderboardFragment through
 * Leaderboard.Module.providesLeaderboardType. Unlike the properties and view model factories, this
 * one needs a LeaderboardFragment provider rather than a plain Fragment.
 */
package io.wondrous.sns.leaderboard.fragment;

import io.wondrous.sns.leaderboard.LeaderboardType;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Leaderboard_Module_ProvidesLeaderboardTypeFactory implements Factory<LeaderboardType> {
  private final Provider<LeaderboardFragment> fragmentProvider;

  public Leaderboard_Module_ProvidesLeaderboardTypeFactory(
      Provider<LeaderboardFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LeaderboardType get() {
    return providesLeaderboardType(fragmentProvider.get());
  }

  public static Leaderboard_Module_ProvidesLeaderboardTypeFactory create(
      Provider<LeaderboardFragment> fragmentProvider) {
    return new Leaderboard_Module_ProvidesLeaderboardTypeFactory(fragmentProvider);
  }

  public static LeaderboardType providesLeaderboardType(LeaderboardFragment fragment) {
    // A null type from the module method triggers a NullPointerException with this message, so
    // injection stops here.
    return Preconditions.checkNotNull(Leaderboard.Module.providesLeaderboardType(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
