/*
 * Dagger factory for the config-callbacks binding: get() resolves the logger callbacks, passes
 * them with the debug Provider to TmgDataModule.provideConfigContainerCallbacks, and rejects a
 * null result.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.data.config.ConfigContainer;
import io.wondrous.sns.data.config.internal.DebugConfigContainerCallbacks;
import io.wondrous.sns.data.config.internal.SnsLoggerConfigContainerCallbacks;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds providers rather than instances, so the dependencies are resolved on each get() and not
 * when the factory is built.
 */
public final class TmgDataModule_ProvideConfigContainerCallbacksFactory implements Factory<ConfigContainer.Callbacks> {
  private final Provider<SnsLoggerConfigContainerCallbacks> snsProvider;

  private final Provider<DebugConfigContainerCallbacks> debugProvider;

  public TmgDataModule_ProvideConfigContainerCallbacksFactory(
      Provider<SnsLoggerConfigContainerCallbacks> snsProvider,
      Provider<DebugConfigContainerCallbacks> debugProvider) {
      this.snsProvider = snsProvider;
      this.debugProvider = debugProvider;
  }

  @Override
  public ConfigContainer.Callbacks get() {
    // The logger callbacks are fetched here on every call, while the debug callbacks stay a
    // Provider, so they are created only if the module method asks for them.
    return provideConfigContainerCallbacks(snsProvider.get(), debugProvider);
  }

  public static TmgDataModule_ProvideConfigContainerCallbacksFactory create(
      Provider<SnsLoggerConfigContainerCallbacks> snsProvider,
      Provider<DebugConfigContainerCallbacks> debugProvider) {
    return new TmgDataModule_ProvideConfigContainerCallbacksFactory(snsProvider, debugProvider);
  }

  /**
   * Static form usable without a factory instance; it throws NullPointerException with the given
   * message if the module method returns null.
   */
  public static ConfigContainer.Callbacks provideConfigContainerCallbacks(
      SnsLoggerConfigContainerCallbacks sns, Provider<DebugConfigContainerCallbacks> debug) {
    return Preconditions.checkNotNull(
        TmgDataModule.provideConfigContainerCallbacks(sns, debug),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
