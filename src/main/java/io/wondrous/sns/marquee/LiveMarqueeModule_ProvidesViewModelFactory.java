/*
 * Supplies the MarqueeViewModel to a Dagger graph by pulling a Fragment and a typed view-model
 * factory from their providers and passing them to LiveMarqueeModule.providesViewModel, refusing a
 * null result.
 */
package io.wondrous.sns.marquee;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveMarqueeModule_ProvidesViewModelFactory implements Factory<MarqueeViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<MarqueeViewModel>> factoryProvider;

  public LiveMarqueeModule_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<MarqueeViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MarqueeViewModel get() {
    // Providers are read on every call; nothing is held between calls.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static LiveMarqueeModule_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<MarqueeViewModel>> factoryProvider) {
    return new LiveMarqueeModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /** Proxies {@link LiveMarqueeModule#providesViewModel(Fragment, TypedViewModelFactory)}. */
  public static MarqueeViewModel providesViewModel(
      Fragment fragment, TypedViewModelFactory<MarqueeViewModel> factory) {
    // A null from the module method becomes an exception here instead of reaching the injection
    // site.
    return Preconditions.checkNotNull(
        LiveMarqueeModule.providesViewModel(fragment, factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
