/*
 * Sets the injected view model factory on a MediaSelectorFragment from a provider. injectMembers
 * resolves the provider on each call. The static injectMViewModelFactory writes the
 * package-visible field directly.
 */
package io.wondrous.sns.media;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MediaSelectorFragment_MembersInjector
    implements MembersInjector<MediaSelectorFragment> {
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  public MediaSelectorFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<MediaSelectorFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new MediaSelectorFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MediaSelectorFragment instance) {
    // The factory must be set before the fragment builds its ViewModelProvider in onCreate.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      MediaSelectorFragment instance, ViewModelProvider.Factory mViewModelFactory) {
    // Direct field write; this is why mViewModelFactory is package-visible rather than private.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
