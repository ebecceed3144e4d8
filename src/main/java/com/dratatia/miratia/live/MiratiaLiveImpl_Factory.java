/*
 * Holds one provider for each MiratiaLiveImpl constructor parameter and builds a new instance
 * whenever it is asked. It does no caching itself, so reuse of one instance depends on whatever
 * wraps this factory.
 */
package com.dratatia.miratia.live;

import android.content.Context;

import com.dratatia.miratia.ApiRepository;
import com.dratatia.miratia.util.AuthenticationManager;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;

import javax.inject.Provider;

/**
 * Builds MiratiaLiveImpl from four providers, calling each provider once per get() call.
 */
public final class MiratiaLiveImpl_Factory implements Factory<MiratiaLiveImpl> {
  /**
   * Providers are stored unresolved, so no dependency is fetched or created until get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<TmgEconomyConfig> economyConfigProvider;

  /**
   * The parameter order mirrors the constructor of the class being built and the static create
   * method.
   */
  public MiratiaLiveImpl_Factory(
      Provider<Context> contextProvider,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<TmgEconomyConfig> economyConfigProvider) {
    this.contextProvider = contextProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.economyConfigProvider = economyConfigProvider;
  }

  @Override
  public MiratiaLiveImpl get() {
    // Argument order must match the MiratiaLiveImpl constructor: context, repository, auth manager,
    // economy config.
    return new MiratiaLiveImpl(
        contextProvider.get(),
        apiRepositoryProvider.get(),
        authenticationManagerProvider.get(),
        economyConfigProvider.get());
  }

  /**
   * Static equivalent of the constructor, returned as the Factory interface so that callers depend
   * only on get().
   */
  public static Factory<MiratiaLiveImpl> create(
      Provider<Context> contextProvider,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<TmgEconomyConfig> economyConfigProvider) {
    return new MiratiaLiveImpl_Factory(
        contextProvider,
        apiRepositoryProvider,
        authenticationManagerProvider,
        economyConfigProvider);
  }
}
