/*
 * Supplies SnsSoundManager instances to Dagger. The constructor stores four providers, and each
 * get() call takes one value from each provider and passes them to the SnsSoundManager constructor
 * in the order context, file loader, sound pool, logger.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.media.SoundPool;

import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.util.loader.FileLoader;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsSoundManager_Factory implements Factory<SnsSoundManager> {
  private final Provider<Context> contextProvider;

  private final Provider<FileLoader> fileLoaderProvider;

  private final Provider<SoundPool> soundPoolProvider;

  private final Provider<SnsLogger> loggerProvider;

  public SnsSoundManager_Factory(Provider<Context> contextProvider,
      Provider<FileLoader> fileLoaderProvider, Provider<SoundPool> soundPoolProvider,
      Provider<SnsLogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.fileLoaderProvider = fileLoaderProvider;
    this.soundPoolProvider = soundPoolProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SnsSoundManager get() {
    // The providers are read here on every call, not at construction, so whether instances are
    // shared depends on how each provider is scoped.
    return new SnsSoundManager(contextProvider.get(), fileLoaderProvider.get(), soundPoolProvider.get(), loggerProvider.get());
  }

  public static SnsSoundManager_Factory create(Provider<Context> contextProvider,
      Provider<FileLoader> fileLoaderProvider, Provider<SoundPool> soundPoolProvider,
      Provider<SnsLogger> loggerProvider) {
    return new SnsSoundManager_Factory(contextProvider, fileLoaderProvider, soundPoolProvider, loggerProvider);
  }

  /**
   * Builds a manager straight from ready values, with no providers involved.
   */
  public static SnsSoundManager newInstance(Context context, FileLoader fileLoader,
      SoundPool soundPool, SnsLogger loggerProvider) {
    return new SnsSoundManager(context, fileLoader, soundPool, loggerProvider);
  }
}
