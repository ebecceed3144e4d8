/*
 * Assigns a BroadcastContestPreviewFragment's viewModel and imageLoader fields from two providers.
 * injectMembers fetches a value from each provider at call time, view model first, and hands it to
 * the static inject methods. Those methods can also be called directly to set one field alone.
 */
package io.wondrous.sns.broadcast.contest;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BroadcastContestPreviewFragment_MembersInjector implements MembersInjector<BroadcastContestPreviewFragment> {
  private final Provider<BroadcastContestPreviewViewModel> viewModelProvider;

  private final Provider<SnsImageLoader> imageLoaderProvider;

  public BroadcastContestPreviewFragment_MembersInjector(Provider<BroadcastContestPreviewViewModel> viewModelProvider, Provider<SnsImageLoader> imageLoaderProvider) {
    this.viewModelProvider = viewModelProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<BroadcastContestPreviewFragment> create(Provider<BroadcastContestPreviewViewModel> viewModelProvider, Provider<SnsImageLoader> imageLoaderProvider) {
    return new BroadcastContestPreviewFragment_MembersInjector(viewModelProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(BroadcastContestPreviewFragment instance) {
    // Each get() runs per injection, so whether fragments share an instance depends on how the
    // providers are scoped.
    injectViewModel(instance, viewModelProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's field must be visible within this package.
   */
  public static void injectViewModel(BroadcastContestPreviewFragment instance,
      BroadcastContestPreviewViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectImageLoader(BroadcastContestPreviewFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
