/*
 * Supplies the file loader by calling SnsLiveModule.provideFileLoader behind a null check. With no
 * dependencies, the factory keeps one shared INSTANCE that create() returns, yet get() still
 * builds a new loader on every call.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.util.loader.FileLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsLiveModule_ProvideFileLoaderFactory implements Factory<FileLoader> {
  private static final SnsLiveModule_ProvideFileLoaderFactory INSTANCE =
      new SnsLiveModule_ProvideFileLoaderFactory();

  @Override
  public FileLoader get() {
    return provideFileLoader();
  }

  public static SnsLiveModule_ProvideFileLoaderFactory create() {
    return INSTANCE;
  }

  public static FileLoader provideFileLoader() {
    return Preconditions.checkNotNull(
        SnsLiveModule.provideFileLoader(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
