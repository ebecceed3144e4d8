/*
 * Supplies the view's image loader through Dagger: the injector holds a provider, and each
 * injectMembers call takes one loader from it and writes it directly into the view's
 * package-visible mImageLoader field.
 */
package io.wondrous.sns.chat.ui.views;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AnimatingGiftMessagesView_MembersInjector implements MembersInjector<AnimatingGiftMessagesView> {
  private final Provider<SnsImageLoader> mImageLoaderProvider;

  public AnimatingGiftMessagesView_MembersInjector(Provider<SnsImageLoader> mImageLoaderProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
  }

  public static MembersInjector<AnimatingGiftMessagesView> create(
      Provider<SnsImageLoader> mImageLoaderProvider) {
    return new AnimatingGiftMessagesView_MembersInjector(mImageLoaderProvider);
  }

  @Override
  public void injectMembers(AnimatingGiftMessagesView instance) {
    // The provider is asked again on every injection, so whether views share one loader depends on
    // how the provider is bound.
    injectMImageLoader(instance, mImageLoaderProvider.get());
  }

  public static void injectMImageLoader(AnimatingGiftMessagesView instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }
}
