/*
 * Fills the fragment's image loader and view-model factory fields. injectMembers resolves both
 * providers in one pass, and each static inject method sets one field from a supplied value. Until
 * one of these paths runs, the fragment's fields keep their default null.
 */
package io.wondrous.sns.blockedusers;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BlockedUsersMainFragment_MembersInjector implements MembersInjector<BlockedUsersMainFragment> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Only stores the two providers; nothing is fetched from them until injectMembers runs.
   */
  public BlockedUsersMainFragment_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BlockedUsersMainFragment> create(
      Provider<SnsImageLoader> imageLoaderProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BlockedUsersMainFragment_MembersInjector(imageLoaderProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BlockedUsersMainFragment instance) {
    // Fields are set in this order, so if the view-model factory provider throws, the image loader
    // has already been assigned and stays set.
    instance.imageLoader = imageLoaderProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }

  public static void injectImageLoader(BlockedUsersMainFragment instance,
      SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModelFactory(BlockedUsersMainFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
