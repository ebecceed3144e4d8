/*
 * Dagger factory that supplies a GiftSource by calling the module method providesProductSource
 * with a Fragment. get takes the fragment from its provider on each call, while the static
 * providesProductSource takes it as an argument. Both wrap the module's result in
 * Preconditions.checkNotNull, so a null source throws a NullPointerException with the given
 * message at the moment it is provided.
 */
package io.wondrous.sns.mysterywheel;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.gifts.GiftSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MysteryWheelSpin_MysteryWheeModule_ProvidesProductSourceFactory implements Factory<GiftSource> {
  private final Provider<Fragment> fragmentProvider;

  public MysteryWheelSpin_MysteryWheeModule_ProvidesProductSourceFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public GiftSource get() {
    // Each get reads the fragment again, so the result follows whatever Fragment the provider
    // returns at the time of the call.
    return Preconditions.checkNotNull(
        MysteryWheelSpin.MysteryWheeModule.providesProductSource(fragmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MysteryWheelSpin_MysteryWheeModule_ProvidesProductSourceFactory create(Provider<Fragment> fragmentProvider) {
    return new MysteryWheelSpin_MysteryWheeModule_ProvidesProductSourceFactory(fragmentProvider);
  }

  /**
   * Proxies {@link MysteryWheelSpin.MysteryWheeModule#providesProductSource(Fragment)}.
   */
  public static GiftSource providesProductSource(Fragment fragment) {
    return Preconditions.checkNotNull(
        MysteryWheelSpin.MysteryWheeModule.providesProductSource(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
