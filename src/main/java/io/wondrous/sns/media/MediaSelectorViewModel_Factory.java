/*
 * Supplies MediaSelectorViewModel instances for dependency injection from a single MediaRepository
 * provider. get() resolves the provider on each call. newInstance takes a ready repository.
 */
package io.wondrous.sns.media;

import io.wondrous.sns.data.MediaRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * @see MediaSelectorViewModel
 *
 */
@SuppressWarnings("unchecked")
public final class MediaSelectorViewModel_Factory implements Factory<MediaSelectorViewModel> {
  private final Provider<MediaRepository> repositoryProvider;

  public MediaSelectorViewModel_Factory(Provider<MediaRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaSelectorViewModel get() {
    // Each call builds a new paged list, because the list is created in the view model
    // constructor.
    return new MediaSelectorViewModel(repositoryProvider.get());
  }

  public static MediaSelectorViewModel_Factory create(
      Provider<MediaRepository> repositoryProvider) {
    return new MediaSelectorViewModel_Factory(repositoryProvider);
  }

  public static MediaSelectorViewModel newInstance(MediaRepository repository) {
    return new MediaSelectorViewModel(repository);
  }
}
