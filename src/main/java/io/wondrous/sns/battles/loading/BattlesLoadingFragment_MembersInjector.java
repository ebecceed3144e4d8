/*
 * Sets the image loader and clock fields on a BattlesLoadingFragment from two Dagger providers.
 * injectMembers reads each provider when it is called and passes the value to the matching static
 * inject method, which writes the field directly. The static methods can also be called alone to
 * set a single field.
 */
package io.wondrous.sns.battles.loading;

import com.meetme.util.time.SnsClock;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BattlesLoadingFragment_MembersInjector implements MembersInjector<BattlesLoadingFragment> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<SnsClock> clockProvider;

  public BattlesLoadingFragment_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider,
      Provider<SnsClock> clockProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.clockProvider = clockProvider;
  }

  public static MembersInjector<BattlesLoadingFragment> create(
      Provider<SnsImageLoader> imageLoaderProvider, Provider<SnsClock> clockProvider) {
    return new BattlesLoadingFragment_MembersInjector(imageLoaderProvider, clockProvider);
  }

  @Override
  public void injectMembers(BattlesLoadingFragment instance) {
    // Each call asks the provider again, so whether the fragment shares an instance with others
    // depends on how the provider is scoped, not on this class.
    injectImageLoader(instance, imageLoaderProvider.get());
    injectClock(instance, clockProvider.get());
  }

  public static void injectImageLoader(BattlesLoadingFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectClock(BattlesLoadingFragment instance, SnsClock clock) {
    instance.clock = clock;
  }
}
