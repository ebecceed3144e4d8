/*
 * Fills the injectable fields of a ViewerLevelUpServiceFragment from two Dagger providers.
 * injectMembers pulls an image loader and then a view model, and hands each to a static setter
 * that assigns the fragment's field directly.
 */
package io.wondrous.sns.overlays.viewer;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ViewerLevelUpServiceFragment_MembersInjector implements MembersInjector<ViewerLevelUpServiceFragment> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<ViewerLevelUpServiceViewModel> viewModelProvider;

  public ViewerLevelUpServiceFragment_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewerLevelUpServiceViewModel> viewModelProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ViewerLevelUpServiceFragment> create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewerLevelUpServiceViewModel> viewModelProvider) {
    return new ViewerLevelUpServiceFragment_MembersInjector(imageLoaderProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(ViewerLevelUpServiceFragment instance) {
    // Each call asks the provider anew, so whether the fragment gets a shared or a fresh object
    // depends on how that provider was bound. The image loader is set before the view model.
    injectImageLoader(instance, imageLoaderProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectImageLoader(ViewerLevelUpServiceFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModel(ViewerLevelUpServiceFragment instance,
      ViewerLevelUpServiceViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
