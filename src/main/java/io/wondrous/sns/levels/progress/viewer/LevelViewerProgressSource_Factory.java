/*
 * Creates LevelViewerProgressSource objects for the graph. get() obtains a LevelRepository from
 * its provider and hands it to newInstance, which can also be called directly with a repository
 * already in hand.
 */
package io.wondrous.sns.levels.progress.viewer;

import io.wondrous.sns.data.LevelRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LevelViewerProgressSource_Factory implements Factory<LevelViewerProgressSource> {
  private final Provider<LevelRepository> repositoryProvider;

  public LevelViewerProgressSource_Factory(Provider<LevelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LevelViewerProgressSource get() {
    // Nothing is cached: each call wraps whatever repository the provider currently returns in a
    // new source.
    return newInstance(repositoryProvider.get());
  }

  public static LevelViewerProgressSource_Factory create(
      Provider<LevelRepository> repositoryProvider) {
    return new LevelViewerProgressSource_Factory(repositoryProvider);
  }

  public static LevelViewerProgressSource newInstance(LevelRepository repository) {
    return new LevelViewerProgressSource(repository);
  }
}
