/*
 * Supplies BotwCongratsDialogFragment with its image loader. injectMembers takes a value from the
 * provider on each call and writes it straight into the fragment's field, so that field cannot be
 * private.
 */
package io.wondrous.sns.ui.fragments;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BotwCongratsDialogFragment_MembersInjector implements MembersInjector<BotwCongratsDialogFragment> {
  private final Provider<SnsImageLoader> mImageLoaderProvider;

  public BotwCongratsDialogFragment_MembersInjector(Provider<SnsImageLoader> mImageLoaderProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
  }

  public static MembersInjector<BotwCongratsDialogFragment> create(
      Provider<SnsImageLoader> mImageLoaderProvider) {
    return new BotwCongratsDialogFragment_MembersInjector(mImageLoaderProvider);
  }

  @Override
  public void injectMembers(BotwCongratsDialogFragment instance) {
    injectMImageLoader(instance, mImageLoaderProvider.get());
  }

  /**
   * This can also be called alone to set the field without a provider.
   */
  public static void injectMImageLoader(BotwCongratsDialogFragment instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }
}
