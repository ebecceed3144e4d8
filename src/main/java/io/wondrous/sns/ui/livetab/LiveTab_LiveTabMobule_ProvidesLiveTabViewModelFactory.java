/*
 * Dagger factory that hands view-model creation to the LiveTab.LiveTabMobule provides method. On
 * every get() it fetches the current Fragment and a TypedViewModelFactory from their providers and
 * passes both along. How the two are combined is decided by the module method; this class only
 * adds a null check on the result.
 */
package io.wondrous.sns.ui.livetab;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveTab_LiveTabMobule_ProvidesLiveTabViewModelFactory implements Factory<LiveTabViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<LiveTabViewModel>> factoryProvider;

  public LiveTab_LiveTabMobule_ProvidesLiveTabViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<LiveTabViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LiveTabViewModel get() {
    return providesLiveTabViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static LiveTab_LiveTabMobule_ProvidesLiveTabViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<LiveTabViewModel>> factoryProvider) {
    return new LiveTab_LiveTabMobule_ProvidesLiveTabViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module method returns null, so a
   * caller never receives a null LiveTabViewModel.
   */
  public static LiveTabViewModel providesLiveTabViewModel(Fragment fragment,
      TypedViewModelFactory<LiveTabViewModel> factory) {
    return Preconditions.checkNotNull(LiveTab.LiveTabMobule.providesLiveTabViewModel(fragment, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
