/*
 * Supplies MediaItemViewModel instances for dependency injection from a single MediaRepository
 * provider. get() asks the provider on every call. newInstance takes an already-resolved
 * repository.
 */
package io.wondrous.sns.media;

import io.wondrous.sns.data.MediaRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * @see MediaItemViewModel
 *
 */
@SuppressWarnings("unchecked")
public final class MediaItemViewModel_Factory implements Factory<MediaItemViewModel> {
  private final Provider<MediaRepository> repositoryProvider;

  public MediaItemViewModel_Factory(Provider<MediaRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaItemViewModel get() {
    // A fresh view model per call, built with whatever repository the provider returns now.
    return new MediaItemViewModel(repositoryProvider.get());
  }

  public static MediaItemViewModel_Factory create(Provider<MediaRepository> repositoryProvider) {
    return new MediaItemViewModel_Factory(repositoryProvider);
  }

  public static MediaItemViewModel newInstance(MediaRepository repository) {
    return new MediaItemViewModel(repository);
  }
}
