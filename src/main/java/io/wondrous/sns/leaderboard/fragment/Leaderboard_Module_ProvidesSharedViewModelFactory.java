/*
 * Supplies the LeaderboardMainViewModel binding from a Fragment and a TypedViewModelFactory, both
 * resolved on each get call and passed to Leaderboard.Module.providesSharedViewModel. The
 * fragment's members injector receives this view model as its last field.
 */
package io.wondrous.sns.leaderboard.fragment;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Both inputs are providers, so neither the fragment nor the view model factory is looked up until
 * get is called.
 */
public final class Leaderboard_Module_ProvidesSharedViewModelFactory implements Factory<LeaderboardMainViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<LeaderboardMainViewModel>> factoryProvider;

  public Leaderboard_Module_ProvidesSharedViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<LeaderboardMainViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeaderboardMainViewModel get() {
    // The fragment is resolved before the factory. If the fragment provider throws, the factory
    // provider is never asked.
    return providesSharedViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static Leaderboard_Module_ProvidesSharedViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<LeaderboardMainViewModel>> factoryProvider) {
    return new Leaderboard_Module_ProvidesSharedViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static LeaderboardMainViewModel providesSharedViewModel(Fragment fragment,
      TypedViewModelFactory<LeaderboardMainViewModel> factory) {
    // Any null return from the module method becomes a NullPointerException with this message, so
    // the injected view model field is never set to null by this path.
    return Preconditions.checkNotNull(Leaderboard.Module.providesSharedViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
