/*
 * Builds LevelStreamerProgressSource objects for the graph. get() pulls a LevelRepository from its
 * provider and passes it to newInstance, which callers that already hold a repository can also use
 * directly.
 */
package io.wondrous.sns.levels.progress.streamer;

import io.wondrous.sns.data.LevelRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LevelStreamerProgressSource_Factory implements Factory<LevelStreamerProgressSource> {
  private final Provider<LevelRepository> repositoryProvider;

  public LevelStreamerProgressSource_Factory(Provider<LevelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LevelStreamerProgressSource get() {
    // No caching here: each call builds a new source around whatever repository the provider
    // returns.
    return newInstance(repositoryProvider.get());
  }

  public static LevelStreamerProgressSource_Factory create(
      Provider<LevelRepository> repositoryProvider) {
    return new LevelStreamerProgressSource_Factory(repositoryProvider);
  }

  public static LevelStreamerProgressSource newInstance(LevelRepository repository) {
    return new LevelStreamerProgressSource(repository);
  }
}
