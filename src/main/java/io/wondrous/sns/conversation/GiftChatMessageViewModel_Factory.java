/*
 * Supplies GiftChatMessageViewModel instances to the dependency-injection framework. Each get
 * resolves a repository provider and an image loader provider. create wraps the providers without
 * resolving them, and newInstance builds directly from resolved objects.
 */
package io.wondrous.sns.conversation;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.GiftsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GiftChatMessageViewModel_Factory implements Factory<GiftChatMessageViewModel> {
  private final Provider<GiftsRepository> repositoryProvider;

  private final Provider<SnsImageLoader> loaderProvider;

  public GiftChatMessageViewModel_Factory(Provider<GiftsRepository> repositoryProvider,
      Provider<SnsImageLoader> loaderProvider) {
    this.repositoryProvider = repositoryProvider;
    this.loaderProvider = loaderProvider;
  }

  /**
   * Each call resolves both providers and returns a new view model.
   */
  @Override
  public GiftChatMessageViewModel get() {
    return new GiftChatMessageViewModel(repositoryProvider.get(), loaderProvider.get());
  }

  public static GiftChatMessageViewModel_Factory create(Provider<GiftsRepository> repositoryProvider,
      Provider<SnsImageLoader> loaderProvider) {
    return new GiftChatMessageViewModel_Factory(repositoryProvider, loaderProvider);
  }

  public static GiftChatMessageViewModel newInstance(GiftsRepository repository,
      SnsImageLoader loader) {
    return new GiftChatMessageViewModel(repository, loader);
  }
}
