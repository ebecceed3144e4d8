/*
 * Supplies TmgEconomyConfig by calling SnsApiModule.providesTmgEconomyConfig with the
 * AuthenticationManager from its provider. This factory does no caching of its own, so singleton
 * behaviour depends on how the surrounding graph wraps it.
 */
package com.dratatia.miratia.dependencies;

import com.dratatia.miratia.util.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;

import javax.inject.Provider;

/**
 * Factory for the economy config; each get() wraps the current AuthenticationManager in a new
 * MiratiaEconomyConfig.
 */
public final class SnsApiModule_ProvidesTmgEconomyConfigFactory implements Factory<TmgEconomyConfig> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public SnsApiModule_ProvidesTmgEconomyConfigFactory(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public TmgEconomyConfig get() {
    // The manager is resolved when get() runs, not when the factory is built, so the provider can
    // be wired before the manager exists. A null config throws a NullPointerException.
    return Preconditions.checkNotNull(
        SnsApiModule.providesTmgEconomyConfig(authenticationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgEconomyConfig> create(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new SnsApiModule_ProvidesTmgEconomyConfigFactory(authenticationManagerProvider);
  }

  /**
   * Proxies {@link SnsApiModule#providesTmgEconomyConfig(AuthenticationManager)}.
   */
  public static TmgEconomyConfig proxyProvidesTmgEconomyConfig(
      AuthenticationManager authenticationManager) {
    // A direct path that skips the provider and the null check.
    return SnsApiModule.providesTmgEconomyConfig(authenticationManager);
  }
}
