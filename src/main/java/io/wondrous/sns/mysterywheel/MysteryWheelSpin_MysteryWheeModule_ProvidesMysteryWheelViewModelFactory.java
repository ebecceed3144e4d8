/*
 * Dagger factory that supplies a MysteryWheelViewModel by delegating to the module method
 * providesMysteryWheelViewModel with a Fragment and a TypedViewModelFactory. get pulls both inputs
 * from their providers on each call, while the static providesMysteryWheelViewModel takes them
 * directly. Both paths pass the module's result through Preconditions.checkNotNull. A null result
 * therefore fails at once with a NullPointerException carrying the given message, instead of being
 * handed to whatever requested the view model.
 */
package io.wondrous.sns.mysterywheel;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.di.TypedViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MysteryWheelSpin_MysteryWheeModule_ProvidesMysteryWheelViewModelFactory
    implements Factory<MysteryWheelViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<TypedViewModelFactory<MysteryWheelViewModel>> factoryProvider;

  public MysteryWheelSpin_MysteryWheeModule_ProvidesMysteryWheelViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<MysteryWheelViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MysteryWheelViewModel get() {
    // Java evaluates arguments from left to right, so the fragment is fetched before the factory.
    // If the fragment provider throws, the factory provider is never called.
    return Preconditions.checkNotNull(
        MysteryWheelSpin.MysteryWheeModule.providesMysteryWheelViewModel(
            fragmentProvider.get(), factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MysteryWheelSpin_MysteryWheeModule_ProvidesMysteryWheelViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<TypedViewModelFactory<MysteryWheelViewModel>> factoryProvider) {
    return new MysteryWheelSpin_MysteryWheeModule_ProvidesMysteryWheelViewModelFactory(
        fragmentProvider, factoryProvider);
  }

  /**
   * Proxies {@link MysteryWheelSpin.MysteryWheeModule#providesMysteryWheelViewModel(Fragment, TypedViewModelFactory)}.
   */
  public static MysteryWheelViewModel providesMysteryWheelViewModel(Fragment fragment, TypedViewModelFactory<MysteryWheelViewModel> factory) {
    return Preconditions.checkNotNull(
        MysteryWheelSpin.MysteryWheeModule.providesMysteryWheelViewModel(fragment, factory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
