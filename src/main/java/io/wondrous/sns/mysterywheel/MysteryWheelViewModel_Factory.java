/*
 * Dagger factory that assembles a MysteryWheelViewModel from five dependencies: product source,
 * product id, config repository, gifts repository and the do-not-show preference. The five
 * providers are kept from construction. On each call, get asks each provider once, in that order,
 * and passes the values straight to the view model constructor. create wraps the same providers in
 * a new factory. newInstance skips the providers entirely for a caller that already holds all five
 * values.
 */
package io.wondrous.sns.mysterywheel;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.model.gifts.GiftSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MysteryWheelViewModel_Factory implements Factory<MysteryWheelViewModel> {
  private final Provider<GiftSource> productSourceProvider;

  private final Provider<String> productIdProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<GiftsRepository> giftsRepositoryProvider;

  private final Provider<MysteryWheelDoNotShowPreference> doNotShowPreferenceProvider;

  public MysteryWheelViewModel_Factory(
      Provider<GiftSource> productSourceProvider,
      Provider<String> productIdProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<MysteryWheelDoNotShowPreference> doNotShowPreferenceProvider) {
    this.productSourceProvider = productSourceProvider;
    this.productIdProvider = productIdProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.giftsRepositoryProvider = giftsRepositoryProvider;
    this.doNotShowPreferenceProvider = doNotShowPreferenceProvider;
  }

  @Override
  public MysteryWheelViewModel get() {
    // Nothing is cached, so each get returns a new view model. Arguments are evaluated from left
    // to right, so if one provider throws, the providers after it are not called and no view model
    // is built.
    return new MysteryWheelViewModel(
        productSourceProvider.get(),
        productIdProvider.get(),
        configRepositoryProvider.get(),
        giftsRepositoryProvider.get(),
        doNotShowPreferenceProvider.get());
  }

  public static MysteryWheelViewModel_Factory create(
      Provider<GiftSource> productSourceProvider,
      Provider<String> productIdProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<MysteryWheelDoNotShowPreference> doNotShowPreferenceProvider) {
    return new MysteryWheelViewModel_Factory(
        productSourceProvider,
        productIdProvider,
        configRepositoryProvider,
        giftsRepositoryProvider,
        doNotShowPreferenceProvider);
  }

  /**
   * Proxies {@link MysteryWheelViewModel#MysteryWheelViewModel(GiftSource, String, ConfigRepository, GiftsRepository, MysteryWheelDoNotShowPreference)}.
   */
  public static MysteryWheelViewModel newInstance(
      GiftSource productSource,
      String productId,
      ConfigRepository configRepository,
      GiftsRepository giftsRepository,
      MysteryWheelDoNotShowPreference doNotShowPreference) {
    // The parameters are passed in the constructor's own order, source first and preference last,
    // with no checks or conversion along the way.
    return new MysteryWheelViewModel(
        productSource,
        productId,
        configRepository,
        giftsRepository,
        doNotShowPreference);
  }
}
