/*
 * Supplies the LeaderboardProperties binding by handing a plain androidx Fragment to
 * Leaderboard.Module.providesProperties. The fragment is resolved again on every get call.
 */
package io.wondrous.sns.leaderboard.fragment;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Leaderboard_Module_ProvidesPropertiesFactory implements Factory<LeaderboardProperties> {
  private final Provider<Fragment> fragmentProvider;

  public Leaderboard_Module_ProvidesPropertiesFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LeaderboardProperties get() {
    return providesProperties(fragmentProvider.get());
  }

  public static Leaderboard_Module_ProvidesPropertiesFactory create(
      Provider<Fragment> fragmentProvider) {
    return new Leaderboard_Module_ProvidesPropertiesFactory(fragmentProvider);
  }

  public static LeaderboardProperties providesProperties(Fragment fragment) {
    // If the module returns null, checkNotNull throws a NullPointerException instead of returning
    // null properties to LeaderboardModel_Factory.
    return Preconditions.checkNotNull(Leaderboard.Module.providesProperties(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
