/*
 * Supplies the LeaderboardFragment binding by taking a plain androidx Fragment from a provider and
 * passing it to Leaderboard.Module.providesFragment. get and the static providesFragment share one
 * path, so both apply the same null check.
 */
package io.wondrous.sns.leaderboard.fragment;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Leaderboard_Module_ProvidesFragmentFactory implements Factory<LeaderboardFragment> {
  private final Provider<Fragment> fragmentProvider;

  public Leaderboard_Module_ProvidesFragmentFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LeaderboardFragment get() {
    return providesFragment(fragmentProvider.get());
  }

  public static Leaderboard_Module_ProvidesFragmentFactory create(
      Provider<Fragment> fragmentProvider) {
    return new Leaderboard_Module_ProvidesFragmentFactory(fragmentProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with this message if the module
   * method returns null, so injection fails here instead of handing out a null fragment.
   */
  public static LeaderboardFragment providesFragment(Fragment fragment) {
    return Preconditions.checkNotNull(Leaderboard.Module.providesFragment(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
