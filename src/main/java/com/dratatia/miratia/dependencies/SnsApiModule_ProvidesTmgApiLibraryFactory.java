/*
 * Builds a TmgApiLibrary from five providers: the HTTP client, gateway URL config, app
 * characteristics, economy config and tracker. It passes them to
 * SnsApiModule.providesTmgApiLibrary. Neither the module method nor this factory has a scope, so
 * every get() resolves all five dependencies and builds a new library.
 */
package com.dratatia.miratia.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.di.AppCharacteristics;
import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SnsApiModule_ProvidesTmgApiLibraryFactory implements Factory<TmgApiLibrary> {
  /**
   * Feeds the module's client parameter, which is qualified with the name "sns-http-client".
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<TmgApiConfig> configProvider;

  /**
   * Despite its short name, this field supplies the AppCharacteristics argument.
   */
  private final Provider<AppCharacteristics> appProvider;

  private final Provider<TmgEconomyConfig> tmgEconomyConfigProvider;

  private final Provider<SnsTracker> trackerProvider;

  public SnsApiModule_ProvidesTmgApiLibraryFactory(Provider<OkHttpClient> clientProvider,
      Provider<TmgApiConfig> configProvider, Provider<AppCharacteristics> appProvider,
      Provider<TmgEconomyConfig> tmgEconomyConfigProvider, Provider<SnsTracker> trackerProvider) {
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.appProvider = appProvider;
    this.tmgEconomyConfigProvider = tmgEconomyConfigProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public TmgApiLibrary get() {
    // The arguments must follow the module signature's order: client, config, characteristics,
    // economy config, tracker. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(SnsApiModule.providesTmgApiLibrary(clientProvider.get(), configProvider.get(), appProvider.get(), tmgEconomyConfigProvider.get(), trackerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgApiLibrary> create(Provider<OkHttpClient> clientProvider,
      Provider<TmgApiConfig> configProvider, Provider<AppCharacteristics> appProvider,
      Provider<TmgEconomyConfig> tmgEconomyConfigProvider, Provider<SnsTracker> trackerProvider) {
    return new SnsApiModule_ProvidesTmgApiLibraryFactory(clientProvider, configProvider, appProvider, tmgEconomyConfigProvider, trackerProvider);
  }

  /**
   * Proxies {@link SnsApiModule#providesTmgApiLibrary(OkHttpClient, TmgApiConfig, AppCharacteristics, TmgEconomyConfig, SnsTracker)}.
   */
  public static TmgApiLibrary proxyProvidesTmgApiLibrary(OkHttpClient client,
      TmgApiConfig apiConfig, AppCharacteristics appCharacteristics,
      TmgEconomyConfig tmgEconomyConfig, SnsTracker tracker) {
    // Skips both the providers and the null check and returns whatever the module method returns.
    return SnsApiModule.providesTmgApiLibrary(client, apiConfig, appCharacteristics, tmgEconomyConfig, tracker);
  }
}
