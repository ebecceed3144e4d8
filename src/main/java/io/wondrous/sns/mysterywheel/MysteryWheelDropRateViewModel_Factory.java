/*
 * Dagger factory that constructs a MysteryWheelDropRateViewModel from a GiftsRepository. get pulls
 * the repository from its provider on each call, while newInstance builds the view model from a
 * repository the caller passes in.
 */
package io.wondrous.sns.mysterywheel;

import io.wondrous.sns.data.GiftsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MysteryWheelDropRateViewModel_Factory
    implements Factory<MysteryWheelDropRateViewModel> {
  private final Provider<GiftsRepository> repoProvider;

  public MysteryWheelDropRateViewModel_Factory(Provider<GiftsRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MysteryWheelDropRateViewModel get() {
    // Nothing is cached, so two get calls return two distinct view models even when the provider
    // returns the same repository.
    return new MysteryWheelDropRateViewModel(repoProvider.get());
  }

  public static MysteryWheelDropRateViewModel_Factory create(
      Provider<GiftsRepository> repoProvider) {
    return new MysteryWheelDropRateViewModel_Factory(repoProvider);
  }

  /**
   * Proxies {@link MysteryWheelDropRateViewModel#MysteryWheelDropRateViewModel(GiftsRepository)}.
   */
  public static MysteryWheelDropRateViewModel newInstance(
      GiftsRepository repo) {
    return new MysteryWheelDropRateViewModel(repo);
  }
}
