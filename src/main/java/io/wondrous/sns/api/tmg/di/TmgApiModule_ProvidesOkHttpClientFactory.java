/*
 * Assembles an OkHttpClient from five inputs: a base OkHttpClient, a UserAgentInterceptor, a
 * LanguageHeaderInterceptor, a ServerDateInterceptor and a TmgApiConfig. get() pulls each input
 * from its own provider and passes all five to TmgApiModule.providesOkHttpClient, which decides
 * how they are combined. A null result is rejected with a NullPointerException.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.TmgApiConfig;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<LanguageHeaderInterceptor> languageInterceptorProvider;

  private final Provider<ServerDateInterceptor> serverDateInterceptorProvider;

  private final Provider<TmgApiConfig> configProvider;

  public TmgApiModule_ProvidesOkHttpClientFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<LanguageHeaderInterceptor> languageInterceptorProvider,
      Provider<ServerDateInterceptor> serverDateInterceptorProvider,
      Provider<TmgApiConfig> configProvider) {
    this.clientProvider = clientProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.languageInterceptorProvider = languageInterceptorProvider;
    this.serverDateInterceptorProvider = serverDateInterceptorProvider;
    this.configProvider = configProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the providers are asked in the order client, user
    // agent, language, server date, config. A provider that throws stops the later ones from being
    // asked.
    return providesOkHttpClient(
        clientProvider.get(),
        userAgentInterceptorProvider.get(),
        languageInterceptorProvider.get(),
        serverDateInterceptorProvider.get(),
        configProvider.get());
  }

  /**
   * Unlike the Retrofit-only factories in this package, this one needs all five providers, stored
   * in the same order the constructor takes them.
   */
  public static TmgApiModule_ProvidesOkHttpClientFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<LanguageHeaderInterceptor> languageInterceptorProvider,
      Provider<ServerDateInterceptor> serverDateInterceptorProvider,
      Provider<TmgApiConfig> configProvider) {
    return new TmgApiModule_ProvidesOkHttpClientFactory(
        clientProvider,
        userAgentInterceptorProvider,
        languageInterceptorProvider,
        serverDateInterceptorProvider,
        configProvider);
  }

  public static OkHttpClient providesOkHttpClient(
      OkHttpClient client,
      UserAgentInterceptor userAgentInterceptor,
      LanguageHeaderInterceptor languageInterceptor,
      ServerDateInterceptor serverDateInterceptor,
      TmgApiConfig config) {
    // The module method receives objects that are already resolved, so it can be called directly
    // with hand-built interceptors and config when no providers exist.
    return Preconditions.checkNotNull(
        TmgApiModule.providesOkHttpClient(
            client, userAgentInterceptor, languageInterceptor, serverDateInterceptor, config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
