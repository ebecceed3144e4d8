/*
 * Dagger factory that supplies the product id String by calling the module method
 * providesProductId with a Fragment. get reads the fragment from its provider on each call, while
 * the static providesProductId takes one directly. Both reject a null result through
 * Preconditions.checkNotNull, which throws a NullPointerException with the given message. A
 * missing id therefore fails at this point rather than reaching the consumer as null.
 */
package io.wondrous.sns.mysterywheel;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MysteryWheelSpin_MysteryWheeModule_ProvidesProductIdFactory implements Factory<
    String> {
  private final Provider<Fragment> fragmentProvider;

  public MysteryWheelSpin_MysteryWheeModule_ProvidesProductIdFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // The id is worked out again from the fragment on every get; no value is kept between calls.
    return Preconditions.checkNotNull(
        MysteryWheelSpin.MysteryWheeModule.providesProductId(fragmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MysteryWheelSpin_MysteryWheeModule_ProvidesProductIdFactory create(Provider<Fragment> fragmentProvider) {
    return new MysteryWheelSpin_MysteryWheeModule_ProvidesProductIdFactory(fragmentProvider);
  }

  /**
   * Proxies {@link MysteryWheelSpin.MysteryWheeModule#providesProductId(Fragment)}.
   */
  public static String providesProductId(Fragment fragment) {
    return Preconditions.checkNotNull(
        MysteryWheelSpin.MysteryWheeModule.providesProductId(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
