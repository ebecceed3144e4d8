/*
 * Supplies a BroadcastJoinViewModel to a Dagger graph. Each get() pulls a Fragment and a typed
 * view-model factory from their providers and passes both to
 * LiveMarqueeModule.providesJoinViewModel, refusing a null result.
 */
package io.wondrous.sns.marquee;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;
import io.wondrous.sns.service.BroadcastJoinViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveMarqueeModule_ProvidesJoinViewModelFactory implements Factory<BroadcastJoinViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<BroadcastJoinViewModel>> factoryProvider;

  public LiveMarqueeModule_ProvidesJoinViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<BroadcastJoinViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastJoinViewModel get() {
    // Both providers are queried on every call, so this class caches nothing; whether the same
    // instance comes back depends on the providers and the module method.
    return providesJoinViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  /**
   * Same as calling the constructor; it gives callers a static entry point.
   */
  public static LiveMarqueeModule_ProvidesJoinViewModelFactory create(Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<BroadcastJoinViewModel>> factoryProvider) {
    return new LiveMarqueeModule_ProvidesJoinViewModelFactory(fragmentProvider, factoryProvider);
  }

  /** Proxies {@link LiveMarqueeModule#providesJoinViewModel(Fragment, TypedViewModelFactory)}. */
  public static BroadcastJoinViewModel providesJoinViewModel(
      Fragment fragment, TypedViewModelFactory<BroadcastJoinViewModel> factory) {
    // checkNotNull throws with this message when the module method returns null, so get() never
    // hands out null.
    return Preconditions.checkNotNull(
        LiveMarqueeModule.providesJoinViewModel(fragment, factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
