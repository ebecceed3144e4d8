/*
 * A Dagger MembersInjector that sets PhotoPickerFragment's package-private mImageLoader.
 * injectMembers asks the Provider for a loader on every call and passes it to the static
 * injectMImageLoader. That method can also be called directly with a loader already in hand.
 */
package io.wondrous.sns.ui;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PhotoPickerFragment_MembersInjector implements MembersInjector<PhotoPickerFragment> {
  private final Provider<SnsImageLoader> mImageLoaderProvider;

  public PhotoPickerFragment_MembersInjector(Provider<SnsImageLoader> mImageLoaderProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
  }

  public static MembersInjector<PhotoPickerFragment> create(
      Provider<SnsImageLoader> mImageLoaderProvider) {
    return new PhotoPickerFragment_MembersInjector(mImageLoaderProvider);
  }

  @Override
  public void injectMembers(PhotoPickerFragment instance) {
    injectMImageLoader(instance, mImageLoaderProvider.get());
  }

  public static void injectMImageLoader(PhotoPickerFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }
}
