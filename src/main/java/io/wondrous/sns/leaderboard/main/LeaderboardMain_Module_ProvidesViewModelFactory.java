/*
 * Supplies LeaderboardMainViewModel by passing the current Fragment and a TypedViewModelFactory to
 * LeaderboardMain.Module.providesViewModel. get draws both from their providers on each call. The
 * static providesViewModel does the same with values the caller passes in. Both reject a null
 * result.
 */
package io.wondrous.sns.leaderboard.main;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LeaderboardMain_Module_ProvidesViewModelFactory implements Factory<LeaderboardMainViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<LeaderboardMainViewModel>> factoryProvider;

  public LeaderboardMain_Module_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<LeaderboardMainViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeaderboardMainViewModel get() {
    // A null from the module method raises NullPointerException with this message instead of being
    // returned to the injected field.
    return Preconditions.checkNotNull(
        LeaderboardMain.Module.providesViewModel(fragmentProvider.get(), factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LeaderboardMain_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<LeaderboardMainViewModel>> factoryProvider) {
    return new LeaderboardMain_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Same null check as get, but takes the fragment and factory directly rather than from
   * providers.
   */
  public static LeaderboardMainViewModel providesViewModel(Fragment fragment, TypedViewModelFactory<LeaderboardMainViewModel> factory) {
    return Preconditions.checkNotNull(LeaderboardMain.Module.providesViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
